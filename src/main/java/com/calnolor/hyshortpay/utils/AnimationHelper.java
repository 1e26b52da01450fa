/*
 * Fade-in and fade-out helpers. Each builds an AlphaAnimation, sets its duration and start offset
 * through applyAnimationParams, and starts it on the view. Fade-in makes the view visible first,
 * and fade-out sets it to GONE from a listener when the animation ends. Both pass -1 as the
 * interpolator code, which matches no case, so each animation keeps its default interpolator.
 */
package com.calnolor.hyshortpay.utils;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

public class AnimationHelper {
	private final int interpolatorType = -1;

	/**
	 * Codes 0–7 pick an interpolator; any other code leaves the animation's current one. Duration
	 * and offset are applied in every case.
	 */
	private void applyAnimationParams(Animation anim, int interp, long dura,
			long offs) {
		switch (interp) {
			case 0:
				anim.setInterpolator(new LinearInterpolator());
				break;
			case 1:
				anim.setInterpolator(new AccelerateInterpolator());
				break;
			case 2:
				anim.setInterpolator(new DecelerateInterpolator());
				break;
			case 3:
				anim.setInterpolator(new AccelerateDecelerateInterpolator());
				break;
			case 4:
				anim.setInterpolator(new BounceInterpolator());
				break;
			case 5:
				anim.setInterpolator(new OvershootInterpolator());
				break;
			case 6:
				anim.setInterpolator(new AnticipateInterpolator());
				break;
			case 7:
				anim.setInterpolator(new AnticipateOvershootInterpolator());
				break;

		}
		anim.setDuration(dura);
		anim.setStartOffset(offs);
	}

	private void startShow(View view, Animation anim, long dura, long offs) {
		applyAnimationParams(anim, -1, dura, offs);
		// Made visible before starting, so the fade is seen from its first frame.
		view.setVisibility(View.VISIBLE);
		view.startAnimation(anim);
	}

	private void startHide(View view, Animation anim, long dura, long offs) {
		applyAnimationParams(anim, -1, dura, offs);
		// The view stays in its current visibility while fading out and becomes GONE only when the
		// end callback fires.
		anim.setAnimationListener(new HideOnEndListener(view));
		view.startAnimation(anim);
	}

	/**
	 * dura is the animation length and offs the delay before it starts, both in milliseconds.
	 */
	public void fadeIn(View view, long dura, long offs) {
		startShow(view, new AlphaAnimation(0.0F, 1.0F), dura, offs);
	}

	public void fadeOut(View view, long dura, long offs) {
		startHide(view, new AlphaAnimation(1.0F, 0.0F), dura, offs);
	}

	/**
	 * Holds the view until the animation ends, in order to hide it.
	 */
	private class HideOnEndListener implements Animation.AnimationListener {
		private View view;

		public HideOnEndListener(View view) {
			this.view = view;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// GONE rather than INVISIBLE, so the view also gives up its layout space.
			view.setVisibility(View.GONE);
		}

		/**
		 * Repeats and starts need no action; only the end changes visibility.
		 */
		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}
}
