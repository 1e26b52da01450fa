/*
 * Handler on the main looper that turns FloatView's three message codes into its state field and
 * runs the matching animation. MSG_FADE hides the icon, MSG_RESET shows it, and MSG_DRAG only
 * records the drag. Posting here lets FloatIdleTask, which runs on a Timer thread, change views on
 * the UI thread. Unknown codes are ignored.
 */
package com.branefen.jjyx.view.floating;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FloatHandler extends Handler {
    final FloatView owner;

    FloatHandler(FloatView owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case FloatView.MSG_FADE:
                owner.state = FloatView.MSG_FADE;
                owner.animateHide();
                break;
            case FloatView.MSG_DRAG:
                owner.state = FloatView.MSG_DRAG;
                break;
            case FloatView.MSG_RESET:
                owner.state = FloatView.MSG_RESET;
                owner.animateShow();
                break;
        }
    }
}
