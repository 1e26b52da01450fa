/*
 * Runs when FloatView's slide-to-edge animation ends. It posts MSG_RESET so the icon is shown
 * opaque and unshifted, then restarts the 3 s idle timer that fades it again.
 */
package com.branefen.jjyx.view.floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FloatShowEndListener extends AnimatorListenerAdapter {
    final FloatView owner;

    FloatShowEndListener(FloatView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.handler.sendEmptyMessage(FloatView.MSG_RESET);
        owner.startIdleTimer();
    }
}
