package com.calnolor.hyshortpay.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.calnolor.hyshortpay.exception.ShortPayException;

public class DeviceInfoUtil {

	/** The device's Android id, used when the phone gives no device id. */
	public static String getDeviceIdentifier(Context context) throws ShortPayException {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(id)) {
			throw new ShortPayException("no device identifier");
		}
		return id;
	}
}
