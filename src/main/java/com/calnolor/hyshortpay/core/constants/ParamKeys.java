/*
 * Each constant holds an exact field name, so changing a value changes the name that every user of
 * that constant sends or reads.
 */
package com.calnolor.hyshortpay.core.constants;

/** Keys of the login request's JSON. */
public class ParamKeys {
	public static final String USER_ID = "user_id";
	public static final String PLATFORM = "platform";
	public static final String APP_ID = "app_id";
	public static final String ORDER_NO = "order_no";
	public static final String TOKEN = "token";
	public static final String DEVICE_ID = "device_id";
	public static final String SIGNATURE = "signature";
	public static final String VERSION = "version";
}
