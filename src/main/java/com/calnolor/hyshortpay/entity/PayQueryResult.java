/*
 * Reads status and detail from a pay_result answer; status defaults to -1 when the gateway omits
 * it.
 */
package com.calnolor.hyshortpay.entity;

import org.json.JSONObject;

/** The state of a submitted payment. */
public class PayQueryResult extends ApiResult {

	public PayQueryResult(JSONObject data) {
		super(data);
	}

	public int getStatus() {
		return data.optInt("status", -1);
	}

	public String getDetail() {
		return data.optString("detail");
	}
}
