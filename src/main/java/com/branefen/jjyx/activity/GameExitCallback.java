package com.branefen.jjyx.activity;

import android.os.Handler;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.interfaces.OnGameExitListener;
import com.branefen.jjyx.interfaces.callback.ExitDialogListener;

class GameExitCallback implements ExitDialogListener {
    final ContainerActivity activity;

     GameExitCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExitConfirm() {
        activity.exitActivity();
        OnGameExitListener listener = WqGamesApi.getInstance().getmOnGameExitListener();
        if(listener!=null) {
            listener.onEvent(6);
        }
    }
    @Override
    public void onExitDelayed() {
        activity.exitActivity();
        OnGameExitListener listener = WqGamesApi.getInstance().getmOnGameExitListener();
        if(listener!=null) {
            new Handler().postDelayed(new GameExitDelayTask(this, listener), 500L);


        }
    }
}
