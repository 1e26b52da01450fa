package com.lanbevex.jyjh;

import com.unity3d.player.UnityPlayer;

/**
 * Sends messages to the game's scripts through Unity; they are received by the game object GAME_OBJECT.
 */
public class U3DInterface {
	public static final String GAME_OBJECT = "U3DInterface";

	/** A null message is sent as "". */
	public static void SendMessage(MessageType type, String msg) {
		Call(type.method, msg);
	}

	public static void Call(String method, String msg) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, method, msg == null ? "" : msg);
	}
}
