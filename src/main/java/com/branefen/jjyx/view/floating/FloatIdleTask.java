/*
 * Runs on the Timer's own thread after the idle delay and only posts MSG_FADE to FloatView's
 * main-looper handler, so the fade itself runs on the UI thread.
 */
package com.branefen.jjyx.view.floating;

import java.util.TimerTask;

class FloatIdleTask extends TimerTask {
    final FloatView owner;

    FloatIdleTask(FloatView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.sendEmptyMessage(FloatView.MSG_FADE);
    }
}
