package com.lanbevex.jyjh;

/**
 * The messages the Android side sends to the game, each with the script method that receives it.
 */
public enum MessageType {
	ON_LOGIN("OnLogin"),
	ON_LOGOUT("OnLogout");

	final String method;

	MessageType(String method) {
		this.method = method;
	}
}
