package com.calnolor.hyshortpay.utils;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

/**
 * Drops a second tap within half a second, and hides the soft keyboard on a touch outside the
 * focused input.
 */
public class ClickGuard {

	private static final long MIN_INTERVAL = 500;

	private static long lastClickTime;

	public static boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL;
		lastClickTime = now;
		return fast;
	}

	public static void handleTouch(MotionEvent event, Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus instanceof EditText) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
			}
		}
	}

	/** The page resizes above the keyboard so its ScrollView can reach every field. */
	public static void adjustForKeyboard(final Activity activity, ScrollView scrollView) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					handleTouch(event, activity);
				}
				return false;
			}
		});
	}
}
