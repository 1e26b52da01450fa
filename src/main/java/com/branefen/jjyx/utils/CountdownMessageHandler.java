/*
 * Handler callback that reads the remaining milliseconds from msg.what and reports them to the
 * owner's listener.
 */
package com.branefen.jjyx.utils;

import android.os.Handler;
import android.os.Message;

class CountdownMessageHandler implements Handler.Callback {
    final CountdownHelper owner;

    CountdownMessageHandler(CountdownHelper owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        long count = msg.what;
        // Zero or below means the countdown is over; finished is set only when a listener is
        // present.
        if (count <= 0) {
            if (this.owner.listener != null) {
                this.owner.finished = true;
                this.owner.listener.onFinish();
            }
        } else if (this.owner.listener != null) {
            this.owner.listener.onTick(count);
        }
        return false;
    }
}
