/*
 * Runs on SGToast.handler after ToastPoster posts it, showing one shared Toast centred on screen
 * while holding SGToast.toastLock.
 */
package com.bririrex.sdk.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * runnable class... displays toast for a poster
 */
final class ToastDisplayer implements Runnable {
	final ToastPoster poster;
	private final Context context;
	private final int duration;
	private final String message;

	ToastDisplayer(ToastPoster poster, Context context, String message, int duration) {
		this.poster = poster;
		this.context = context;
		this.message = message;
		this.duration = duration;
	}

	@Override
	public final void run() {
		synchronized (SGToast.toastLock) {
			// A new Toast is built only when the context changed or none exists yet. Otherwise the
			// existing one is reused, so repeated messages update a single toast instead of
			// stacking.
			if (SGToast.toastContext != context || SGToast.toast == null) {
				SGToast.toastContext = context;
				SGToast.toast = Toast.makeText(SGToast.toastContext, message, duration);
			}
			SGToast.toast.setText(message);
			SGToast.toast.setGravity(Gravity.CENTER, 0, 0);
			SGToast.toast.setDuration(duration);
			SGToast.toast.show();
		}
	}
}
