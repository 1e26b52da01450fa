/*
 * Holds one FloatView overlay for the process, together with the side menu that opens from it.
 * Construction sets up window params for the icon and for the overlay icon, docks the icon at the
 * remembered edge and inflates the left and right popup layouts. show(), hide() and destroy() then
 * add, hide and remove the icon window. A click on the icon goes through PopupShowClick, which
 * adds an expandedIcon window and opens the popup on the icon's side. The menu buttons start
 * activities and dismiss the popup, and each dismissal schedules cleanup on handler, which uses
 * the looper of the thread that first calls getInstance.
 */
package com.branefen.jjyx.view.floating;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branefen.jjyx.utils.ResourceIds;

public class FloatWindowManager {
    Activity activity;
    /**
     * Created by the first getInstance call and cleared by destroy. Until then, calls with another
     * Activity still return the instance bound to the first one.
     */
    static FloatWindowManager instance;
    PopupWindow popupWindow;
    private FloatPrefs prefs;
    private int margin = 20;
    FloatView floatView;
    FloatIcon                expandedIcon;
    Handler        handler   = new Handler();
    /**
     * Debounced click handler for the floating icon. It opens the popup.
     */
    private DebouncedClickListener listener = new PopupShowClick(this);
    /**
     * Both popup layouts are inflated once and reused by every new PopupWindow.
     */
    View rightPopupView, leftPopupView;
    private boolean           visible;
    private boolean           viewAdded;
    private TextView rightTitle, leftTitle;
    private int accountIconRes, personalIconRes;
    private ImageView leftIcon, rightIcon;

    View.OnClickListener logoutListener    = new LogoutClick(this);
    View.OnClickListener giftListener   = new GiftClick(this);
    View.OnClickListener personalCenterListener = new PersonalCenterClick(this);
    /**
     * PersonalCenterClick reads this: 0 routes the account button to ContainerActivity, and any
     * other value routes it to PayActivity.
     */
    int        userMode;
    int        rightAnimStyle, leftAnimStyle;
    WindowManager      windowManager;
    /**
     * iconParams is shared with FloatView, which changes x and y while dragging. popupParams
     * copies x and y when the overlay icon opens.
     */
    WindowManager.LayoutParams iconParams;
    WindowManager.LayoutParams popupParams;

    /**
     * windowManager and prefs are assigned before initViews because attach copies these references
     * into FloatView. Assigning them later would leave FloatView holding nulls.
     */
    private FloatWindowManager(Activity mActivity) {
        activity = mActivity;
        prefs = new FloatPrefs(activity);
        iconParams = new WindowManager.LayoutParams();
        popupParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        initLayoutParams();
        initViews();
    }

    public static FloatWindowManager getInstance(Activity mActivity) {
        if (instance == null) {
            instance = new FloatWindowManager(mActivity);
        }
        return instance;
    }

    private void initLayoutParams() {
        iconParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        iconParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so key input stays with the activity and touches
        // outside this small window reach it.
        iconParams.flags = iconParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams
                .FLAG_FULLSCREEN;
        iconParams.gravity = Gravity.LEFT | Gravity.TOP;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Stays 0 for an orientation that is neither landscape nor portrait, which docks the icon
        // at x 0. This matches FloatView's own screenSize rule.
        int screenSize = 0;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenSize = Math.max(screenHeight, screenWidth);
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenSize = Math.min(screenHeight, screenWidth);
        }
        // Start docked at the edge that was remembered last time
        int x = prefs.isRight() ? screenSize : 0;
        iconParams.x = x;
        iconParams.y = (int) prefs.getFloatY();
        // The stored x is reset to the docking edge on every construction.
        prefs.setFloatX(x);
        iconParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        iconParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        popupParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        popupParams.format = PixelFormat.RGBA_8888;
        popupParams.flags = iconParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Same type, format and gravity as the icon, so PopupShowClick can copy x and y straight
        // across and the overlay lands on the icon.
        popupParams.gravity = Gravity.LEFT | Gravity.TOP;
        popupParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        popupParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private void initViews() {
        floatView = new FloatView(activity);
        floatView.setNoDuplicateClickListener(listener);
        floatView.attach(windowManager, iconParams, prefs);
        // Inflated with no parent; the PopupWindow later becomes the container.
        rightPopupView = View.inflate(activity, ResourceIds.getLayoutId(activity, "jjyx_float_popup_window_right"), null);
        leftPopupView = View.inflate(activity, ResourceIds.getLayoutId(activity, "jjyx_float_popup_window_left"), null);

        personalIconRes = ResourceIds.getDrawableId(activity, "ic_zhuanghu_jjyx");
        accountIconRes = ResourceIds.getDrawableId(activity, "ic_zhanghuaq_jjyx");
        // One animation style per side, applied just before the popup is shown.
        rightAnimStyle = ResourceIds.getStyleId(activity, "popupWindowRightAnimation");
        leftAnimStyle = ResourceIds.getStyleId(activity, "popupWindowAnimation");

        bindListeners();
    }


    /**
     * Both layouts must contain ll_logout, ll_zhanghuaq, ll_chongzhi, tv_zhanghu_jjyx and
     * iv_zhanghu_jjyx. If a button is missing, findViewById returns null and setOnClickListener
     * throws here. One listener instance serves both sides.
     */
    private void bindListeners() {
        LinearLayout leftLogoutBtn = leftPopupView.findViewById(ResourceIds.getViewId(activity, "ll_logout"));
        LinearLayout leftAccountBtn = leftPopupView.findViewById(ResourceIds.getViewId(activity, "ll_zhanghuaq"));
        LinearLayout leftGiftBtn = leftPopupView.findViewById(ResourceIds.getViewId(activity, "ll_chongzhi"));
        LinearLayout rightLogoutBtn = rightPopupView.findViewById(ResourceIds.getViewId(activity, "ll_logout"));
        LinearLayout rightAccountBtn = rightPopupView.findViewById(ResourceIds.getViewId(activity, "ll_zhanghuaq"));
        LinearLayout rightGiftBtn = rightPopupView.findViewById(ResourceIds.getViewId(activity, "ll_chongzhi"));
        leftLogoutBtn.setOnClickListener(logoutListener);
        rightLogoutBtn.setOnClickListener(logoutListener);
        leftAccountBtn.setOnClickListener(personalCenterListener);
        rightAccountBtn.setOnClickListener(personalCenterListener);
        leftGiftBtn.setOnClickListener(giftListener);
        rightGiftBtn.setOnClickListener(giftListener);

        leftTitle = leftPopupView.findViewById(ResourceIds.getViewId(activity, "tv_zhanghu_jjyx"));
        rightTitle = rightPopupView.findViewById(ResourceIds.getViewId(activity, "tv_zhanghu_jjyx"));
        leftIcon = leftPopupView.findViewById(ResourceIds.getViewId(activity, "iv_zhanghu_jjyx"));
        rightIcon = rightPopupView.findViewById(ResourceIds.getViewId(activity, "iv_zhanghu_jjyx"));
    }

    /**
     * The first call adds the window with iconParams. Later calls only make it visible again,
     * because WindowManager refuses to add a view that is already added. Either way the 3 s idle
     * fade is started.
     */
    public void show() {
        if (!viewAdded) {
            windowManager.addView(floatView, iconParams);
            viewAdded = true;
        } else {
            floatView.setVisibility(View.VISIBLE);
        }
        visible = true;
        floatView.cancelTimers();
        floatView.startIdleTimer();
    }

    /**
     * Stores the mode that PersonalCenterClick reads and relabels the account entry in both
     * popups. Mode 0 uses the first text with accountIconRes; any other value uses the second text
     * with personalIconRes.
     */
    public void updateMode(int mode) {
        userMode = mode;
        if (userMode == 0) {
            leftTitle.setText("账号升级");
            rightTitle.setText("账号升级");
            leftIcon.setImageResource(accountIconRes);
            rightIcon.setImageResource(accountIconRes);
        } else {
            leftTitle.setText("个人中心");
            rightTitle.setText("个人中心");
            leftIcon.setImageResource(personalIconRes);
            rightIcon.setImageResource(personalIconRes);
        }
    }

    /**
     * GONE keeps the window attached, so show() can reveal it without adding it again. Dismissing
     * a showing popup runs PopupDismissListener, whose delayed task removes the overlay icon.
     */
    public void hide() {
        if (visible) {
            floatView.setVisibility(View.GONE);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        floatView.cancelTimers();
    }

    /**
     * Does nothing until initViews has created floatView. It removes only what was added, then
     * clears the singleton so the next getInstance builds new views and params.
     */
    public void destroy() {
        if (windowManager != null && floatView != null) {
            dismissPopup();
            floatView.cancelTimers();
            if (viewAdded) {
                windowManager.removeViewImmediate(floatView);
            }
            // A popup closed just before (here or by hide) leaves PopupDismissRunnable pending, which
            // needs floatView, so it is dropped and the overlay it would remove is removed here.
            handler.removeCallbacksAndMessages(null);
            if (expandedIcon != null) {
                windowManager.removeViewImmediate(expandedIcon);
            }
            floatView = null;
            visible = false;
            viewAdded = false;
            instance = null;
            expandedIcon = null;
        }
    }

    /**
     * Dismissing runs the popup's dismiss listener. Nulling the field makes a later destroy skip
     * it. Does nothing when no popup exists.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

}
