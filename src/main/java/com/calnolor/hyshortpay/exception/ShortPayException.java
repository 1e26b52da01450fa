/*
 * Checked exception carrying only a message text.
 */
package com.calnolor.hyshortpay.exception;

public class ShortPayException extends Exception {

	public ShortPayException(String message) {
		super(message);
	}
}
