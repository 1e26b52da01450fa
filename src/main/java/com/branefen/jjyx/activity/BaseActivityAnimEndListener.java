/*
 * Finishes the given BaseActivity once the animation it listens to ends, so the activity stays
 * open while it plays.
 */
package com.branefen.jjyx.activity;

import android.view.animation.Animation;

import com.branefen.jjyx.view.SimpleAnimationListener;

class BaseActivityAnimEndListener extends SimpleAnimationListener {
    final BaseActivity activity;

    BaseActivityAnimEndListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finish();
    }
}
