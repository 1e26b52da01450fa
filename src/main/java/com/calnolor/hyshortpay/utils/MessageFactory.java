package com.calnolor.hyshortpay.utils;

import android.os.Message;

/**
 * Builds the numbered messages the workers post to the screens' handlers.
 */
public class MessageFactory {

	/** obj is the answer itself (its toString() is the server's message) or a text. */
	public static Message obtainResult(int what, Object obj) {
		return Message.obtain(null, what, obj);
	}

	/** obj is the given text, which the handlers show; the exception goes to the log. */
	public static Message obtainException(int what, Exception e, String text) {
		LogUtils.debug("MessageFactory", text + ": " + e);
		return Message.obtain(null, what, text);
	}
}
