package com.calnolor.hyshortpay.utils;

import android.text.InputType;

/**
 * Labels and lookups for pay type ids, bank codes and the gateway's input rules.
 */
public class FaceValueFormatter {

	/** Bank codes 1..21 index the screens' bank arrays; credit cards carry the negative code. */
	private static final int BANK_COUNT = 21;

	public static String format(int payTypeId) {
		switch (payTypeId) {
		case 13:
			return "移动充值卡";
		case 14:
			return "联通充值卡";
		case 15:
			return "电信充值卡";
		default:
			return "游戏点卡" + payTypeId;
		}
	}

	/** The index of a bank code in the bank arrays, -1 for an unknown code. */
	public static int getBankIndex(int bankCode) {
		int code = Math.abs(bankCode);
		return code >= 1 && code <= BANK_COUNT ? code - 1 : -1;
	}

	/** Input type 1 is digits only; any other value is plain text. */
	public static int getInputType(int type) {
		return type == 1 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT;
	}

	public static boolean matches(String regex, String value) {
		return value != null && value.matches(regex);
	}
}
