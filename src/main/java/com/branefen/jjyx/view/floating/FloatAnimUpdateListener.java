/*
 * Moves the floating view's window to each x value a float ValueAnimator produces, truncating it
 * to int. FloatView uses it while sliding the icon to a screen edge.
 */
package com.branefen.jjyx.view.floating;

import android.animation.ValueAnimator;

class FloatAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FloatView owner;

    FloatAnimUpdateListener(FloatView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float x = (Float) animation.getAnimatedValue();
        owner.setWindowX((int) x);
    }
}
