/*
 * Adapts the game's activity lifecycle to the WqGamesApi SDK. Each lifecycle callback runs the
 * base handler first and then forwards to the SDK. Creation shows a splash dialog and starts SDK
 * initialisation only after that dialog reports back.
 */
package com.bririrex.game;

import android.app.Activity;
import android.content.Intent;

import com.branefen.jjyx.WqGamesApi;
import com.bririrex.game.model.SGVar;

class JIUJIUActivityStubImpl extends SGActivityStubBase {

	private static JIUJIUActivityStubImpl uniqueInstance = null;
	
	/**
	 * Creates one shared instance on the first call, and later calls return that same object.
	 */
	static JIUJIUActivityStubImpl instance() {
		if (uniqueInstance == null)
			uniqueInstance = new JIUJIUActivityStubImpl();
		return uniqueInstance;
	}

	private static final String TAG = "sg-qianmo";

	@Override
	public void onCreate(final Activity context) {
		super.onCreate(context);
		
		// SDK setup waits for the splash callback, so JIUJIUWrapper.init runs only after the
		// splash dialog finishes and not during onCreate itself.
		SplashDialog.show(context, SGVar.orientation, new SplashDialog.ICallBack() {

			@Override
			public void onResult() {
				JIUJIUWrapper.instance().init(context);
			}
		});
		
	}

	@Override
	public void onStart(Activity context) {
		super.onStart(context);
		WqGamesApi.getInstance().onStart(context);
	}

	@Override
	public void onResume(Activity context) {
		super.onResume(context);
		WqGamesApi.getInstance().onResume(context);
	}

	@Override
	public void onRestart(Activity context) {
		super.onRestart(context);
		WqGamesApi.getInstance().onRestart(context);
	}

	@Override
	public void onPause(Activity context) {
		super.onPause(context);
		WqGamesApi.getInstance().onPause(context);
	}

	@Override
	public void onStop(Activity context) {
		super.onStop(context);
		WqGamesApi.getInstance().onStop(context);
	}

	@Override
	public void onDestroy(Activity context) {
		super.onDestroy(context);
		WqGamesApi.getInstance().onDestroy(context);
	}

	/**
	 * Activity results and permission results go to the SDK only, with no base-class call.
	 */
	@Override
	public void onActivityResult(Activity context, int requestCode, 
            int resultCode, Intent data) { 
        WqGamesApi.getInstance(). 
                onActivityResult(requestCode, resultCode, data); 
    } 
 
    @Override 
    public void onRequestPermissionsResult(int requestCode, 
            String[] permissions, int[] grantResults) { 
        WqGamesApi.getInstance().onRequestPermissionsResult(requestCode, 
                permissions, grantResults); 
    } 

}
