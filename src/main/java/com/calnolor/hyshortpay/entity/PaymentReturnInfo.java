/*
 * Wraps the gateway's JSON and also serves as a mutable result record. The no-arg constructor
 * starts from an empty object. Setters write into the same JSON that the getters and ApiResult
 * read, so setMessage also changes getMessage and toString.
 */
package com.calnolor.hyshortpay.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a submit, confirm or init call, and the payment result the screens share.
 * Status: 1 paid, 0 processing, -1 failed, -2 not paid.
 */
public class PaymentReturnInfo extends ApiResult {

	public PaymentReturnInfo() {
		this(new JSONObject());
	}

	public PaymentReturnInfo(JSONObject data) {
		super(data);
	}

	/**
	 * Every setter goes through here. JSONObject.put can throw a checked JSONException, for
	 * example on a non-finite number, and it is rethrown unchecked with the key as its message.
	 */
	private void put(String key, Object value) {
		try {
			data.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(key, e);
		}
	}

	/**
	 * A missing status reads as 0, which the status convention above treats as processing.
	 */
	public int getStatus() {
		return data.optInt("status");
	}

	public void setStatus(int status) {
		put("status", status);
	}

	public void setMessage(String message) {
		put("message", message);
	}

	public void setDetail(String detail) {
		put("detail", detail);
	}

	public long getTranDateTime() {
		return data.optLong("tran_date_time");
	}

	public String getTokenId() {
		// Null rather than empty when absent, unlike getTransactionNo, which yields an empty
		// string.
		return data.optString("token_id", null);
	}

	public String getPayAmount() {
		return data.optString("pay_amt", null);
	}

	public void setPayAmount(String payAmount) {
		put("pay_amt", payAmount);
	}

	public String getTotalAmount() {
		return data.optString("total_amt", null);
	}

	public int getPayType() {
		return data.optInt("pay_type");
	}

	public void setMerchantId(int merchantId) {
		put("agent_id", merchantId);
	}

	public void setOrderType(int orderType) {
		put("order_type", orderType);
	}

	public String getInitMessage() {
		return data.optString("init_message");
	}

	public String getAuthUid() {
		return data.optString("auth_uid", null);
	}

	public String getTransactionNo() {
		return data.optString("trans_no");
	}

	/** The bank page an online-banking payment continues on. */
	public String getUrl() {
		return data.optString("url", null);
	}
}
