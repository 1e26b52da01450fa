package com.bririrex.game.utils;

import android.util.Log;

/** The aggregator's log, written only while isDebug is on. */
public class SGLog {
	private static final String TAG = "SGLog";
	public static boolean isDebug = false;

	public static void i(String msg) {
		if (isDebug) {
			Log.i(TAG, msg);
		}
	}

	public static void e(String msg) {
		if (isDebug) {
			Log.e(TAG, msg);
		}
	}
}
