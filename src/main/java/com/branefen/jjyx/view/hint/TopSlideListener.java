/*
 * Once the top hint finishes sliding down, waits 1.5 seconds through a Handler on the current
 * thread, then posts a TopSlideUpTask.
 */
package com.branefen.jjyx.view.hint;

import android.os.Handler;
import android.view.animation.Animation;

import com.branefen.jjyx.view.SimpleAnimationListener;

final class TopSlideListener extends SimpleAnimationListener {
   final TopHintView owner;

   TopSlideListener(TopHintView owner) {
      this.owner = owner;
   }

   @Override public void onAnimationEnd(Animation animation) {
      new Handler().postDelayed(new TopSlideUpTask(this), 1500);
   }
}
