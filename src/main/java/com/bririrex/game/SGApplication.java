/*
 * Turns on SGLog debug logging as soon as the application process starts.
 */
package com.bririrex.game;

import android.app.Application;

import com.bririrex.game.utils.SGLog;

public class SGApplication extends Application {
	
	@Override
    public void onCreate() {
        super.onCreate();
        SGLog.isDebug = true;
        SGLog.i("初始化SGApplication");
    }
	
}
