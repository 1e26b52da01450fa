/*
 * Shows a text hint with a user-type icon in a window at the top of the screen, sliding it down
 * and back up. show sets the text and icon, adds the window on first use and calls slideDown. Its
 * TopSlideListener posts a TopSlideUpTask 1.5 s after the slide ends, and that task calls slideUp.
 * dismiss removes the window and drops the cached animations, so the next show rebuilds them.
 */
package com.branefen.jjyx.view.hint;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SdkUtils;

public class TopHintView {

    private Activity activity;
    private View rootView;
    private View slideView;
    private TextView tipText;
    private ImageView userTypeIcon;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private boolean shown;
    TranslateAnimation slideDownAnim;
    TranslateAnimation slideUpAnim;
    /**
     * -1 until the first slide computes it; the value is then cached for both directions.
     */
    int slideHeight = -1;
    private int defaultOffset = 90;
    /**
     * All three icons are loaded once in initView, so setUserType only swaps drawables.
     */
    Drawable jjDrawable;
    Drawable phoneDrawable;
    Drawable guestDrawable;

    public TopHintView(Activity activity) {
        this.activity = activity;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        initView();
    }

    public void initView() {
        rootView = LayoutInflater.from(activity).inflate(ResourceIds.getLayoutId(activity, "jjyx_top_floatview_layout"), null, false);
        slideView = rootView.findViewById(ResourceIds.getViewId(activity, "liear_tophint_an_jjyx"));
        tipText = (TextView) rootView.findViewById(ResourceIds.getViewId(activity, "tv_tophint_name_jjyx"));
        userTypeIcon = (ImageView) rootView.findViewById(ResourceIds.getViewId(activity, "image_tophint_usertype_jjyx"));
        jjDrawable = activity.getResources().getDrawable(ResourceIds.getDrawableId(activity, "ic_usertype_jj_jjyx"));
        phoneDrawable = activity.getResources().getDrawable(ResourceIds.getDrawableId(activity, "ic_usertype_phone_jjyx"));
        guestDrawable = activity.getResources().getDrawable(ResourceIds.getDrawableId(activity, "ic_usertype_youke_jjyx"));


        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        layoutParams.format = PixelFormat.RGBA_8888;
        // The window is neither focusable nor touchable, so touches and keys keep going to the
        // activity.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Top gravity with no y offset anchors the window to the top edge.
        layoutParams.gravity = Gravity.TOP;
    }

    private void slideDown() {
        if (slideHeight == -1) {
            // Layout height plus the pixel value SdkUtils.toPixels returns for 66; if these are
            // 100 and 198, slideHeight is 298.
            slideHeight = slideView.getLayoutParams().height + SdkUtils.toPixels(activity, 66);
        }
        if (slideDownAnim == null) {
            // Moves down by the full slide height over 300 ms; fill-after keeps the view there
            // until slideUp runs.
            slideDownAnim = new TranslateAnimation(0, 0, 0, slideHeight);
            slideDownAnim.setFillAfter(true);
        }
        slideDownAnim.setDuration(300);
        // Each slide-down gets a fresh listener, so every show schedules its own slide-up.
        slideDownAnim.setAnimationListener(new TopSlideListener(this));
        slideView.startAnimation(slideDownAnim);
    }

    final void slideUp() {
        if (slideHeight == -1) {
            slideHeight = slideView.getLayoutParams().height + SdkUtils.toPixels(activity, 66);
        }
        if (slideUpAnim == null) {
            // Runs from the slide-down end to one height above the start, e.g. from 298 to -298
            // px.
            slideUpAnim = new TranslateAnimation(0, 0, slideHeight, -slideHeight);
            slideUpAnim.setFillAfter(true);
        }
        slideUpAnim.setDuration(300);
        slideView.startAnimation(slideUpAnim);
    }


    /**
     * Shows the text with the user type icon and slides the hint in.
     *
     * @param text text to show
     * @param usertype user type selecting the icon
     */
    public void show(final String text, final int usertype) {
        // Looks the text view up again if initView did not find it.
        if (tipText == null && rootView != null) {
            tipText = (TextView) rootView.findViewById(ResourceIds.getViewId(activity, "tv_tophint_name_jjyx"));
        }
        tipText.setText(text);
        setUserType(text, usertype);
        // The window is added only once; a later show while shown just updates the text and icon
        // and replays the slide.
        if (!shown) {
            if (windowManager == null) {
                windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            }
            windowManager.addView(rootView, layoutParams);
            shown = true;
        }
        slideDown();
    }

    /**
     * Hide view
     */
    public void dismiss() {
        // Only a shown window is removed, so a second dismiss does nothing.
        if (shown) {
            windowManager.removeViewImmediate(rootView);
            slideDownAnim = null;
            slideUpAnim = null;
            shown = false;
        }
    }

    public void setUserType(String name, int type) {
        // The name argument is not used; 0 selects the guest icon, 1 the jj icon and any other
        // value the phone icon.
        if (type == 0) {
            userTypeIcon.setImageDrawable(guestDrawable);
        } else if (type == 1) {
            userTypeIcon.setImageDrawable(jjDrawable);
        } else {
            userTypeIcon.setImageDrawable(phoneDrawable);
        }
    }
}
