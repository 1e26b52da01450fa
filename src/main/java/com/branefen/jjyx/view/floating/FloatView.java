/*
 * Draggable floating icon that lives in its own window above the activity. Touch moves go straight
 * to WindowManager. On release after a drag it picks the nearer horizontal edge, saves the
 * position to FloatPrefs and animates x to that edge. When the slide ends, FloatShowEndListener
 * starts a 3 s idle timer, and its FloatIdleTask posts MSG_FADE so FloatHandler dims the icon and
 * pushes half of it past the edge. A short tap without a drag goes to the debounced click
 * listener. attach() must run before any touch or animation, since windowManager, layoutParams and
 * prefs are set only there.
 */
package com.branefen.jjyx.view.floating;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SdkUtils;

import java.util.Timer;
import java.util.TimerTask;

public class FloatView extends LinearLayout {
    /**
     * These are the message codes for FloatHandler and also the values of state. state starts at
     * MSG_RESET, meaning fully shown.
     */
    static final int  MSG_FADE        = 1;
    static final int  MSG_DRAG        = 2;
    static final int  MSG_RESET       = 3;
    /**
     * A release counts as a click only if it comes less than 250 ms after the press and less than
     * 100 px from the press point on each axis.
     */
    private static final int  CLICK_DURATION  = 250;
    private static final int  TOUCH_SLOP      = 100;
    /**
     * Package-private so that FloatHandler and FloatHideEndListener can write it on the main
     * thread.
     */
    int          state         = MSG_RESET;
    private int        screenWidth;
    private int        screenHeight;
    private int        statusBarHeight;
    private int        screenSize;
    private boolean    isRight;
    private int        animDuration = 250;
    private Activity          activity;
    private TimerTask         idleTask;
    private Timer             idleTimer;
    private TimerTask         resetTask;
    private Timer             resetTimer;
    /**
     * Bound to the main looper so messages sent from the Timer thread are handled on the UI
     * thread.
     */
    Handler                   handler      = new FloatHandler(this, Looper.getMainLooper());
    private ImageView                 iconView;
    private WindowManager             windowManager;
    private WindowManager.LayoutParams layoutParams;
    private FloatPrefs                prefs;
    /**
     * Touch point inside the view at ACTION_DOWN. It is subtracted from the raw screen coordinates
     * so the window's top-left follows the finger without jumping.
     */
    private float                     touchOffsetX;
    private float                     touchOffsetY;
    private float                     rawX;
    private float                     rawY;
    private float                     upX;
    private float                     upY;
    /**
     * Wall-clock time of ACTION_DOWN, compared against CLICK_DURATION on release.
     */
    private long                      pressTime;
    private DebouncedClickListener    clickListener;
    private int                       lightIconRes;

    /**
     * Builds one 47 dp ImageView child showing ic_float_light_jjyx and reads the display size
     * once. The window manager and params arrive later through attach().
     */
    public FloatView(Activity mActivity) {
        super(mActivity);
        this.activity = mActivity;
        setGravity(Gravity.CENTER);
        lightIconRes = ResourceIds.getDrawableId(mActivity, "ic_float_light_jjyx");
        iconView = new ImageView(mActivity);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(iconView);
        // The returned params are non-null because addView has just given the child the
        // LinearLayout's default params.
        android.view.ViewGroup.LayoutParams params = iconView.getLayoutParams();
        params.width = SdkUtils.dpToPx(mActivity, 47);
        params.height = SdkUtils.dpToPx(mActivity, 47);
        iconView.setLayoutParams(params);
        statusBarHeight = getStatusBarHeight(mActivity);
        iconView.setImageResource(lightIconRes);
        screenHeight = this.activity.getResources().getDisplayMetrics().heightPixels;
        screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
        updateScreenSize();
    }

    // Reads the system status bar height through the internal dimen resource; -1 if unavailable
    public static int getStatusBarHeight(Context context) {
        int statusHeight = -1;
        try {
            // The internal R.dimen field holds a resource id. The value is parsed from its string
            // form and then resolved to a pixel size for this context.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * Picks the horizontal extent used for the right edge: the larger display dimension in
     * landscape and the smaller in portrait, for example 2340 or 1080 on a 1080x2340 display.
     * Other orientation values leave screenSize unchanged. Only the size read in the constructor
     * is used.
     */
    private void updateScreenSize() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenSize = Math.max(screenHeight, screenWidth);
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenSize = Math.min(screenHeight, screenWidth);
        }
    }

    /**
     * Calls the listener's onClick rather than onSingleClick, so the 600 ms debounce applies. With
     * no listener set, taps do nothing.
     */
    private void notifyClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    /**
     * Example: a finger at raw (500, 800) that went down 20 and 30 px inside the view puts the
     * window at (480, 770). This works as screen coordinates because the window gravity is
     * LEFT|TOP.
     */
    private void updateLayoutPosition() {
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * Saves the target edge x and the current y before the slide starts, so the stored x is the
     * final docking position rather than a mid-animation value. The slide then runs from the
     * current window x to 0 or screenSize over animDuration.
     */
    private void animateToEdge() {
        float targetX;
        if (isRight) {
            targetX = screenSize;
        } else {
            targetX = 0;
        }
        prefs.setFloatX(targetX);
        prefs.setFloatY(rawY - touchOffsetY);
        prefs.setRight(isRight);
        ValueAnimator animator = ValueAnimator.ofFloat(layoutParams.x, targetX);
        animator.setDuration(animDuration);
        // The end listener posts MSG_RESET and restarts the idle timer, so fading resumes only
        // after docking.
        animator.addListener(new FloatShowEndListener(this));
        animator.addUpdateListener(new FloatAnimUpdateListener(this));
        animator.start();
    }

    /**
     * Restores full opacity and translationX 0 with zero duration, so the icon reappears at once.
     * It is reached through MSG_RESET.
     */
    final void animateShow() {
        animate().alpha(1.0F).setDuration(0);
        float iconTransX = iconView.getTranslationX();
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(iconView, "translationX", new float[]{iconTransX, 0});
        translateAnim.setDuration(0);
        translateAnim.start();
    }

    // Fades the view and slides half of the icon past the screen edge
    final void animateHide() {
        animate().alpha(0.4F).setDuration(100L);
        // Half the icon's measured width, outward on either side. The integer division happens
        // before the float conversion, so a 141 px icon gives 70 or -70.
        float toX = isRight ? iconView.getMeasuredWidth() / 2 : -(iconView.getMeasuredWidth() / 2);
        float iconTransX = iconView.getTranslationX();
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(iconView, "translationX", new float[]{iconTransX, toX});
        translateAnim.addListener(new FloatHideEndListener(this));
        translateAnim.setDuration(200L);
        translateAnim.start();
    }

    /**
     * Fires once after 3 s. The previous pair is cancelled first, since cancelTimers() reaches only
     * the latest pair.
     */
    public void startIdleTimer() {
        cancelTimers();
        idleTimer = new Timer();
        idleTask = new FloatIdleTask(this);
        // Each call makes a fresh Timer, and so a fresh thread. cancelTimers above ends the
        // previous one.
        idleTimer.schedule(idleTask, 3000L);
    }

    /**
     * Called once per animation frame by FloatAnimUpdateListener. Only x changes; y and the other
     * params stay as they are.
     */
    public void setWindowX(int xPos) {
        layoutParams.x = xPos;
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * Keeps references rather than copies: FloatWindowManager adds this view with the same params
     * object, so edits made during a drag move the window once updateViewLayout runs. It also
     * loads the saved docking side.
     */
    public void attach(WindowManager mWinMgr, WindowManager.LayoutParams mParams, FloatPrefs mPrefs) {
        windowManager = mWinMgr;
        layoutParams = mParams;
        prefs = mPrefs;
        isRight = mPrefs.isRight();
    }

    /**
     * Fields that are null are skipped, so it can be called repeatedly, as show(), touch-down and
     * startIdleTimer do.
     */
    public void cancelTimers() {
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }

        if (idleTask != null) {
            idleTask.cancel();
            idleTask = null;
        }
    }

    /**
     * PopupShowClick reads this to choose the menu layout, side and animation.
     */
    public boolean getIsRight() {
        return isRight;
    }

    /**
     * Always returns true so this view receives the rest of the gesture. Raw coordinates are
     * screen positions, while getX and getY are relative to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY();
        switch (event.getAction()) {
            // Stops the fade countdown and, if the icon is faded, posts MSG_RESET to bring it
            // back. screenSize is refreshed in case the orientation changed.
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                pressTime = System.currentTimeMillis();
                updateScreenSize();
                cancelTimers();
                if (state == MSG_FADE) {
                    handler.sendEmptyMessage(MSG_RESET);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == MSG_FADE) {
                    handler.sendEmptyMessage(MSG_RESET);
                }
                int disX = Math.abs((int) (event.getX() - touchOffsetX));
                int disY = Math.abs((int) (event.getY() - touchOffsetY));
                // Movement of more than 5 px from the down point on either axis is a drag. state
                // becomes MSG_DRAG only when the posted message runs, and the window follows the
                // finger meanwhile.
                if (disX > 5 || disY > 5) {
                    iconView.setImageResource(lightIconRes);
                    handler.sendEmptyMessage(MSG_DRAG);
                    updateLayoutPosition();
                }
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                // This test relies on the posted MSG_DRAG having been handled before the release
                // arrives.
                if (state == MSG_DRAG) {
                    // Integer division: a screenSize of 1081 gives 540, so a release at raw x 540
                    // docks left and one at 541 docks right.
                    float limit = screenSize / 2;
                    if (rawX <= limit) {
                        isRight = false;
                    } else {
                        isRight = true;
                    }
                    animateToEdge();
                } else {
                    boolean isClick = Math.abs(upX - touchOffsetX) < TOUCH_SLOP && Math.abs(upY - touchOffsetY) < TOUCH_SLOP;
                    boolean isQuickClick = (System.currentTimeMillis() - pressTime) < CLICK_DURATION;
                    if (isClick && isQuickClick) {
                        notifyClick();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * The listener is called through its debounced onClick, via notifyClick.
     */
    public void setNoDuplicateClickListener(DebouncedClickListener listener) {
        clickListener = listener;
    }
}
