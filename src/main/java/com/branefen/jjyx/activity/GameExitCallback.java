/*
 * Reacts to the exit choice in ContainerActivity: both choices close the activity, then tell the
 * game's exit listener, if one is set, whether the player cancelled or exited.
 */
package com.branefen.jjyx.activity;

import android.os.Handler;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.interfaces.OnGameExitListener;
import com.branefen.jjyx.interfaces.callback.ExitListener;

class GameExitCallback implements ExitListener {
    final ContainerActivity activity;

     GameExitCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.exitActivity();
        OnGameExitListener listener = WqGamesApi.getInstance().getmOnGameExitListener();
        if(listener!=null) {
            listener.onEvent(ISDKEventCode.CODE_EXIT_CANCEL);
        }
    }
    @Override
    public void onExit() {
        activity.exitActivity();
        OnGameExitListener listener = WqGamesApi.getInstance().getmOnGameExitListener();
        if(listener!=null) {
            // The success event is sent 500 ms later through a Handler bound to the current
            // thread's looper, after the activity has begun closing.
            new Handler().postDelayed(new GameExitDelayTask(this, listener), 500L);


        }
    }
}
