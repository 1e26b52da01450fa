/*
 * Keeps one shared instance that reads the host app's versionCode from the package manager.
 */
package com.calnolor.hyshortpay.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApplicationUtil {

	private static final ApplicationUtil INSTANCE = new ApplicationUtil();

	public static ApplicationUtil getInstance() {
		return INSTANCE;
	}

	/** The host app's versionCode, 0 when it can't be read. */
	public int getVersionCode(Context context) {
		try {
			// An app looking up its own package name should always be found; the catch turns the
			// checked exception into 0 for the caller.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
