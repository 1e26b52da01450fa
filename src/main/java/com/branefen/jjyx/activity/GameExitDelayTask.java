/*
 * Runnable posted with a delay by GameExitCallback; when run it reports exit success to the
 * listener captured when it was posted.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.interfaces.OnGameExitListener;

class GameExitDelayTask implements Runnable {
    final GameExitCallback callback;
    final OnGameExitListener listener;

     GameExitDelayTask(GameExitCallback outerCallback, OnGameExitListener listener) {
        this.callback = outerCallback;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onEvent(ISDKEventCode.CODE_EXIT_SUCCESS);
    }
}
