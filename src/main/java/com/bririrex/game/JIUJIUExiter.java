/*
 * Hands game exit to the SDK's exit flow, storing the callback in JIUJIUWrapper and calling it
 * only when the SDK reports a confirmed exit.
 */
package com.bririrex.game;

import android.app.Activity;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.interfaces.OnGameExitListener;
import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGExiterInf;

public class JIUJIUExiter implements SGExiterInf{


    @Override
    public void exit(Activity activity,final SGExitCallbackInf callback) {
    	JIUJIUWrapper.instance().setExitCallBack(callback);
		WqGamesApi.getInstance().gameExit(activity, new OnGameExitListener() {
			@Override
			public void onEvent(int status) {
				switch (status) {
					case ISDKEventCode.CODE_EXIT_SUCCESS:
						//用户确认退出游戏
						callback.onExit();
						break;
					// Any other status is ignored, so the game keeps running and the callback is
					// not called.
					default:
						break;
				}
			}
		});
    }

    @Override
    public boolean has3rdExitView(Activity activity) {
        return true;
    }
}
