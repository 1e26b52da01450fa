package com.calnolor.hyshortpay.entity;

import org.json.JSONObject;

/**
 * The gateway's input rules for one card type. The getters keep the names the screens call; each
 * comment says which rule it carries.
 */
public class CardInfo extends ApiResult {

	public CardInfo(JSONObject data) {
		super(data);
	}

	/** Card number input type. */
	public int getSupportMode() {
		return data.optInt("num_input_type");
	}

	/** Whether the card number is checked. */
	public boolean isSmsEnabled() {
		return data.optBoolean("check_num");
	}

	/** Card number minimum length. */
	public int getPayMode() {
		return data.optInt("num_min");
	}

	/** Card number maximum length. */
	public int getAuthMode() {
		return data.optInt("num_max");
	}

	/** Card number pattern, "" for none. */
	public String getTokenId() {
		return data.optString("num_regex");
	}

	/** Password input type. */
	public int getOrderType() {
		return data.optInt("pwd_input_type");
	}

	/** Whether the password is checked. */
	public boolean isNeedAuth() {
		return data.optBoolean("check_pwd");
	}

	/** Password minimum length. */
	public int getIntervalSeconds() {
		return data.optInt("pwd_min");
	}

	/** Password maximum length. */
	public int getRetryLimit() {
		return data.optInt("pwd_max");
	}

	/** Password pattern, "" for none. */
	public String getAgentBillId() {
		return data.optString("pwd_regex");
	}

	/** Comma list of the face values on offer, e.g. "10,20,50". */
	public String getMerchantId() {
		return data.optString("amounts");
	}
}
