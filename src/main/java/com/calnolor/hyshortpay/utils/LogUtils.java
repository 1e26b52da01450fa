/*
 * Writes debug lines under the caller's tag and info lines under the fixed HYShortPay tag.
 */
package com.calnolor.hyshortpay.utils;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "HYShortPay";

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}
}
