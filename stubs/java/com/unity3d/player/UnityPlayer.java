// Stand-in for the Unity engine's UnityPlayer (the engine is not part of this project): it holds the
// activity the game runs in and, in place of the game's scripts, prints and records each message
// UnitySendMessage hands to them.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
	public static Activity currentActivity;

	/** The messages the game received, oldest first, as "object.method(message)". */
	public static final List<String> received = new ArrayList<String>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		String line = gameObject + "." + method + "(" + message + ")";
		received.add(line);
		System.out.println("unity <- " + line);
	}
}
