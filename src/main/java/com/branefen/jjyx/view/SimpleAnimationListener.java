/*
 * Base animation listener with empty start and repeat handlers, so subclasses implement only
 * onAnimationEnd.
 */
package com.branefen.jjyx.view;

import android.view.animation.Animation;

public abstract class SimpleAnimationListener
  implements Animation.AnimationListener
{
  @Override
  public void onAnimationRepeat(Animation paramAnimation) {}
  
  @Override
  public void onAnimationStart(Animation paramAnimation) {}
}
