package com.bririrex.game;

import android.os.Handler;
import android.os.Looper;

import com.bririrex.game.model.SGResult;
import com.bririrex.game.utils.SGLog;

/**
 * The game server state that ServerCheckTask fills in: platform, server and ip, its retry count and
 * the listener of its result.
 */
public class SGGameProxyCommon {
	String platform;
	String server;
	String ip;
	ServerListener listener;
	int retryCount;
	final Handler mHandler = new Handler(Looper.getMainLooper());

	interface ServerListener {
		void onComplete(SGResult result);
	}

	static void logPlatform(SGGameProxyCommon proxy) {
		SGLog.i("platform " + proxy.platform);
	}
}
