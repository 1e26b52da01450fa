/*
 * Thread that sets first_in to false in the activity's private preferences.
 */
package com.branefen.jjyx.activity;

import android.content.Context;
import android.content.SharedPreferences;

class FirstRunPrefsWriter extends Thread {
    final ContainerActivity activity;

     FirstRunPrefsWriter(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = activity.getSharedPreferences("", Context.MODE_PRIVATE).edit();
        editor.putBoolean("first_in", false);
        // commit blocks until the value is stored, so the wait happens on this thread.
        editor.commit();
    }
}
