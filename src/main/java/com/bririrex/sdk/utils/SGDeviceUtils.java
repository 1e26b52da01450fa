package com.bririrex.sdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/** Device facts for the aggregator. */
public class SGDeviceUtils {
	private static String openUDID;

	/** The device's id (ANDROID_ID, or a random one when it has none), worked out once. */
	public static String getOpenUDID(Context context) {
		if (openUDID == null) {
			openUDID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (TextUtils.isEmpty(openUDID)) {
				openUDID = UUID.randomUUID().toString();
			}
		}
		return openUDID;
	}
}
