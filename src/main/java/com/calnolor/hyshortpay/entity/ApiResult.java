package com.calnolor.hyshortpay.entity;

import org.json.JSONObject;

/**
 * A gateway answer: "code" 0 is success, anything else an error with "message". The answer
 * classes read their own fields from the same JSON.
 */
public class ApiResult {

	protected final JSONObject data;

	public ApiResult(JSONObject data) {
		this.data = data;
	}

	public boolean hasError() {
		return data.optInt("code", -1) != 0;
	}

	public String getMessage() {
		return data.optString("message");
	}

	@Override
	public String toString() {
		return getMessage();
	}
}
