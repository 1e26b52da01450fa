package com.branefen.jjyx.view.floating;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Codes 1, 2 and 3 match FloatView's MSG_FADE, MSG_DRAG and MSG_RESET. The handler runs on the
 * main looper, so animations start on the UI thread.
 */
class FloatHandler extends Handler {
    final FloatView owner;

    FloatHandler(FloatView owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                owner.state = 1;
                owner.animateHide();
                break;
            case 2:
                owner.state = 2;
                break;
            case 3:
                owner.state = 3;
                owner.animateShow();
                break;
        }
    }
}
