package com.calnolor.hyshortpay.entity;

import org.json.JSONObject;

/** The input fields a bank asks for when a card is bound. */
public class BindingInfo extends ApiResult {

	public BindingInfo(JSONObject data) {
		super(data);
	}

	/** Comma list of field numbers, e.g. "1,5,9" (see BaseActivity.showEnabledFields). */
	public String getInputsInfo() {
		return data.optString("inputs_info");
	}
}
