/*
 * Marks the FloatView as faded when the hide slide ends, the same value FloatHandler sets when the
 * hide starts.
 */
package com.branefen.jjyx.view.floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FloatHideEndListener extends AnimatorListenerAdapter {
    final FloatView owner;

    FloatHideEndListener(FloatView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.state = FloatView.MSG_FADE;
    }
}
