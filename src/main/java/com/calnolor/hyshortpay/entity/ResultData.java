package com.calnolor.hyshortpay.entity;

import org.json.JSONObject;

/** The order's payment status as polled by the result screen. */
public class ResultData extends ApiResult {

	public ResultData(JSONObject data) {
		super(data);
	}

	public int getStatus() {
		return data.optInt("status");
	}
}
