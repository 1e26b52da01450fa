/*
 * Shows a text hint in its own window near the bottom of the screen and slides it in and out.
 * showDelayed posts a ShowTextTask that sets the text, adds the window once and calls slideDown.
 * When that animation ends, BottomSlideListener schedules a SlideUpTask, which calls slideUp.
 * These helpers use the package-visible fields directly. dismiss removes the window and clears the
 * cached animations.
 */
package com.branefen.jjyx.view.hint;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.branefen.jjyx.utils.ResourceIds;

public class BottomHintView {

    private Activity activity;
    View contentView;
    private View slideView;
    TextView tipText;
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    boolean shown;
    TranslateAnimation slideDownAnim, slideUpAnim;
    /**
     * -1 means the distance has not been read yet; the first slide fills it from the slid view's
     * layout height, and later slides reuse it.
     */
    int slideHeight = -1;
    private int defaultHeight = 90;

    public BottomHintView(Activity activity) {
        this.activity = activity;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        initView();
    }

    public void initView() {
        contentView = LayoutInflater.from(activity).inflate(ResourceIds.getLayoutId(activity, "jjyx_bottom_floatview_layout"), null, false);
        slideView = contentView.findViewById(ResourceIds.getViewId(activity, "liear_tophint_an_jjyx"));
        tipText = (TextView) contentView.findViewById(ResourceIds.getViewId(activity, "tv_tophint_name_jjyx"));
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        layoutParams.format = PixelFormat.RGBA_8888;
        // The window takes neither focus nor touches, so input keeps reaching the activity.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // With bottom gravity, y lifts the window off the bottom edge by a fifth of the screen
        // height: 384 px on a 1920 px display.
        layoutParams.y = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.2);
    }

    /**
     * Shows the text after a short delay.
     *
     * @param text text to show
     */
    public void showDelayed(final String text) {
        // The Handler binds to the calling thread's Looper, so call this on a thread that has one.
        new Handler().postDelayed(new ShowTextTask(this, text), 500);
    }

    /**
     * Hide view
     */
    public void dismiss() {
        if (shown) {
            windowManager.removeViewImmediate(contentView);
            slideDownAnim = null;
            slideUpAnim = null;
            shown = false;
        }
    }

    public void setTipText(String text) {
        if (tipText != null) {
            tipText.setText(text);
        }
    }

    final void slideDown() {
        if (slideHeight == -1) {
            slideHeight = slideView.getLayoutParams().height;
        }
        if (slideDownAnim == null) {
            // Drops the view by twice the slide height, e.g. from 0 to 120 px for a height of 60;
            // fill-after holds it there until slideUp runs.
            slideDownAnim = new TranslateAnimation(0, 0, 0, 2 * slideHeight);
            slideDownAnim.setFillAfter(true);
        }
        slideDownAnim.setDuration(400);
        slideDownAnim.setAnimationListener(new BottomSlideListener(this));
        slideView.startAnimation(slideDownAnim);
    }

    final void slideUp() {
        if (slideHeight == -1) {
            slideHeight = slideView.getLayoutParams().height;
        }
        if (slideUpAnim == null) {
            // Starts at the slide-down end point and finishes one height above the start, e.g.
            // from 120 to -60 px.
            slideUpAnim = new TranslateAnimation(0, 0, 2 * slideHeight, -slideHeight);
            slideUpAnim.setFillAfter(true);
        }
        slideUpAnim.setDuration(400);
        slideView.startAnimation(slideUpAnim);
    }

}
