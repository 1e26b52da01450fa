/*
 * Turns an exception's whole printed stack trace, causes included, into one string.
 */
package com.calnolor.hyshortpay.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtils {

	public static String describe(Exception e) {
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
