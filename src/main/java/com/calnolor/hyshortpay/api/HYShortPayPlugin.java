package com.calnolor.hyshortpay.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calnolor.hyshortpay.listener.HYShortPayCallBack;
import com.calnolor.hyshortpay.ui.activity.WelcomeActivity;

/**
 * The plugin's entry: keeps the caller's callback and opens the welcome screen with the order's
 * tid, aid and bn.
 */
public class HYShortPayPlugin {

	private static final HYShortPayPlugin INSTANCE = new HYShortPayPlugin();

	public static HYShortPayPlugin getInstance() {
		return INSTANCE;
	}

	public void start(Activity activity, Bundle bundle, HYShortPayCallBack callBack) {
		ShortPayManager.getInstance().setPayCallback(callBack);
		// A new order: no answer or result of an earlier payment is reported for it.
		ShortPayManager.getInstance().setPaymentReturnInfo(null);
		Intent intent = new Intent(activity, WelcomeActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
