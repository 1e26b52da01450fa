/*
 * Forwards a click to onSingleClick only when more than 600 ms have passed since the last
 * forwarded click. Clicks inside that window are dropped rather than queued. Time comes from the
 * wall clock, and the first click passes because lastClickTime starts at 0.
 */
package com.branefen.jjyx.view.floating;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public static final int DEBOUNCE_MS = 600;
    private long lastClickTime = 0L;

    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if (currentTimeMillis - lastClickTime > DEBOUNCE_MS) {
            lastClickTime = currentTimeMillis;
            onSingleClick(v);
        }
    }
}
