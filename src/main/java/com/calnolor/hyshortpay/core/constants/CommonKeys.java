/*
 * Shared string key constant; it holds only the name "extras".
 */
package com.calnolor.hyshortpay.core.constants;

public class CommonKeys {
	public static final String EXTRAS = "extras";
}
