/*
 * Holds the login and order parameters and turns them into a JSONObject. toString returns the text
 * of that JSON and builds it again on each call. If any put fails, toJson logs the exception
 * description and returns null rather than a partly filled object.
 */
package com.calnolor.hyshortpay.entity;

import android.util.Log;

import com.calnolor.hyshortpay.core.constants.CommonKeys;
import com.calnolor.hyshortpay.core.constants.ParamKeys;
import com.calnolor.hyshortpay.utils.ExceptionUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoginInfo {

	private String userId;
	private int platform;
	private String appId;
	private String orderNo;
	private ArrayList<Object> extras;
	private String token;
	private String deviceId;
	private String signature;
	private int version;

	public JSONObject toJson() {
		// Stays null when any step below throws, so a caller of toJson has to handle a null
		// result.
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put(ParamKeys.USER_ID, userId);
			object.put(ParamKeys.PLATFORM, platform);
			object.put(ParamKeys.APP_ID, appId);
			object.put(ParamKeys.ORDER_NO, orderNo);
			object.put(CommonKeys.EXTRAS, extras);
			object.put(ParamKeys.TOKEN, token);
			object.put(ParamKeys.DEVICE_ID, deviceId);
			object.put(ParamKeys.SIGNATURE, signature);
			object.put(ParamKeys.VERSION, version);
		} catch (Exception e) {
			Log.e("JustLoginInfo.getJson", ExceptionUtils.describe(e));
			object = null;
		}
		return object;
	}

	@Override
	public String toString() {
		return this.toJson().toString();
	}

}
