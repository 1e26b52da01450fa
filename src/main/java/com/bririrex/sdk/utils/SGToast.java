package com.bririrex.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** The one toast of the aggregator, reused for each message and shown on the main thread. */
public class SGToast {
	static final Object toastLock = new Object();
	static Context toastContext;
	static Toast toast;
	static final Handler handler = new Handler(Looper.getMainLooper());
}
