/*
 * After the bottom hint finishes sliding down, waits 2.5 seconds through a Handler on the current
 * thread, then posts a SlideUpTask to slide it back up.
 */
package com.branefen.jjyx.view.hint;

import android.os.Handler;
import android.view.animation.Animation;

import com.branefen.jjyx.view.SimpleAnimationListener;

final class BottomSlideListener extends SimpleAnimationListener {
    final BottomHintView owner;

    BottomSlideListener(BottomHintView owner) {
        this.owner = owner;
    }

    @Override public void onAnimationEnd(Animation animation) {
        new Handler().postDelayed(new SlideUpTask(this), 2500);
    }
}
