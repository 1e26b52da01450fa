package com.calnolor.hyshortpay.entity;

import org.json.JSONObject;

/**
 * The gateway's input rules for one card type; each comment says which rule a getter carries.
 */
public class CardInfo extends ApiResult {

	public CardInfo(JSONObject data) {
		super(data);
	}

	/** Card number input type. */
	public int getNumberInputType() {
		return data.optInt("num_input_type");
	}

	/** Whether the card number is checked. */
	public boolean isNumberChecked() {
		return data.optBoolean("check_num");
	}

	/** Card number minimum length. */
	public int getNumberMinLength() {
		return data.optInt("num_min");
	}

	/** Card number maximum length. */
	public int getNumberMaxLength() {
		return data.optInt("num_max");
	}

	/** Card number pattern, "" for none. */
	public String getNumberPattern() {
		return data.optString("num_regex");
	}

	/** Password input type. */
	public int getPasswordInputType() {
		return data.optInt("pwd_input_type");
	}

	/** Whether the password is checked. */
	public boolean isPasswordChecked() {
		return data.optBoolean("check_pwd");
	}

	/** Password minimum length. */
	public int getPasswordMinLength() {
		return data.optInt("pwd_min");
	}

	/** Password maximum length. */
	public int getPasswordMaxLength() {
		return data.optInt("pwd_max");
	}

	/** Password pattern, "" for none. */
	public String getPasswordPattern() {
		return data.optString("pwd_regex");
	}

	/** Comma list of the face values on offer, e.g. "10,20,50". */
	public String getAmounts() {
		return data.optString("amounts");
	}
}
