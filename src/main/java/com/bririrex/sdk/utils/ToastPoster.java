package com.bririrex.sdk.utils;

import android.content.Context;

/**
 * runnable class... posts a toast display to the SGToast handler
 */
final class ToastPoster implements Runnable {
	private final Context context;
	private final int duration;
	private final String message;

	ToastPoster(Context context, String message, int duration) {
		this.context = context;
		this.message = message;
		this.duration = duration;
	}

	@Override
	public final void run() {
		SGToast.handler.post(new ToastDisplayer(this, context, message, duration));
	}
}
