package com.calnolor.hyshortpay.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time: a new text replaces the one on screen.
 */
public class ToastUtils {

	private static final ToastUtils INSTANCE = new ToastUtils();

	private Toast toast;

	public static ToastUtils getInstance() {
		return INSTANCE;
	}

	public void show(Context context, CharSequence text) {
		dismiss();
		toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.show();
	}

	public void dismiss() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
