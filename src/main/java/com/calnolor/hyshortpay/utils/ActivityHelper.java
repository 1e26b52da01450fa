package com.calnolor.hyshortpay.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugin's open screens, so that leaving the plugin closes all of them.
 */
public class ActivityHelper {

	private static final List<Activity> ACTIVITIES = new ArrayList<Activity>();

	public static void register(Activity activity) {
		if (!ACTIVITIES.contains(activity)) {
			ACTIVITIES.add(activity);
		}
	}

	public static void finishAll() {
		for (Activity activity : ACTIVITIES) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		ACTIVITIES.clear();
	}
}
