package com.calnolor.hyshortpay.listener;

import org.json.JSONObject;

/**
 * The plugin's result to its caller: token_id and status (1 paid, 0 processing, -1 failed, -2 not
 * paid or an error), with pay_amt, total_amt and pay_type where known.
 */
public interface HYShortPayCallBack {

	void onSuccess(JSONObject result);
}
