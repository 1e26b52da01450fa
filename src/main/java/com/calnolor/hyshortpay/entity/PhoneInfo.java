/*
 * Gathers telephony and build details into one singleton that lives for the whole process.
 * collectPhoneInfo must run first: it fills the phone id and a hex-encoded info string, and
 * getPhoneId and getPhoneInfo then return them. Until then both getters return empty strings. A
 * false result means there was no telephony service or the encoding failed; after a failed
 * encoding phoneInfo is reset to empty.
 */
package com.calnolor.hyshortpay.entity;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calnolor.hyshortpay.core.DataEncoder;
import com.calnolor.hyshortpay.exception.ShortPayException;
import com.calnolor.hyshortpay.utils.DeviceInfoUtil;
import com.calnolor.hyshortpay.utils.LogUtils;

/**
 * 手机信息获取，单例模式
 *
 */
public class PhoneInfo {

	private String line1Number = "";
	private String phoneId = "";
	private String phoneInfo = "";
	private String simOperator = "";
	private String simSerialNumber = "";
	private String deviceId = "";

	private PhoneInfo() {
	}

	/**
	 * Created eagerly when the class loads, so every getInstance call returns this same object and
	 * the fields it holds.
	 */
	static final PhoneInfo INSTANCE = new PhoneInfo();

	public static PhoneInfo getInstance() {
		return INSTANCE;
	}

	public String getPhoneId() {
		return phoneId;
	}

	public String getPhoneInfo() {
		return phoneInfo;
	}

	/**
	 * 获取手机信息，成功后通过getPhoneId()和getPhoneInfo获取信息
	 */
	public boolean collectPhoneInfo(Context context) {
		boolean flag = false;
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Returns false without touching any field, so values from an earlier successful call stay
		// in place.
		if (telephonyManager == null)
			return false;

		line1Number = telephonyManager.getLine1Number();
		if (line1Number == null)
			line1Number = "";

		simSerialNumber = telephonyManager.getSimSerialNumber();
		deviceId = telephonyManager.getDeviceId();
		
		// When the telephony id is empty or equals the fixed zero string, the code falls back to
		// DeviceInfoUtil. A ShortPayException from that call is only printed, and the null check
		// below then turns a null id into an empty string.
		phoneId = telephonyManager.getDeviceId();
		
		//获取phoneId
		if(TextUtils.isEmpty(phoneId) || phoneId.equals("000000000000000"))
		{
			try {
				phoneId = DeviceInfoUtil.getDeviceIdentifier(context);
			} catch (ShortPayException e) {
				e.printStackTrace();
			}
		}
		if (phoneId == null)
			phoneId = "";

		// The summary reads the telephony getters again. Only line1Number and phoneId are
		// null-guarded, so any other null value appears as the text "null" in the string.
		phoneInfo = "line1=" + line1Number + ", phoneID=" + phoneId + ", imei="
				+ telephonyManager.getDeviceId() + ", sim="
				+ telephonyManager.getSimSerialNumber() + ", simOp="
				+ telephonyManager.getSimOperator() + ", simIso="
				+ telephonyManager.getSimCountryIso() + ", deviceType="
				+ Build.MODEL + ", osVersion:" + Build.VERSION.RELEASE;

		// The number, IMEI and SIM serial stay out of the log.
		LogUtils.info("GetPhoneInfo: deviceType=" + Build.MODEL + ", osVersion:" + Build.VERSION.RELEASE);

		try {
			phoneInfo = DataEncoder.encode(phoneInfo, "", "ToHex16");
		} catch (Exception e) {
			phoneInfo = "";
			return flag;
		}

		// Keeps only the last 30 characters of the id. For example, a 36-character id loses its
		// first 6 characters, while an id of 30 characters or fewer is left unchanged.
		int len = phoneId.length();
		if (len > 30)
			phoneId = phoneId.substring(len - 30);

		flag = true;

		return flag;

	}
}
