/*
 * Callbacks that the countdown classes call on start, on each tick and on finish.
 */
package com.branefen.jjyx.utils;

public interface CountdownListener {
	void onTick(long remainMillis);

	void onFinish();

	void onStart();
}
