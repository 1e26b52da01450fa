/*
 * Debounced click on the floating view that opens the side menu. It creates a new FloatIcon at the
 * icon's current window position and adds it as a separate window. It then wraps the left or right
 * layout, chosen by the view's docking side, in a new PopupWindow. That popup is shown against
 * that side of the screen with the matching animation style. Each close of the popup runs
 * PopupDismissListener, whether it comes from the overlay's click or a menu action.
 */
package com.branefen.jjyx.view.floating;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

class PopupShowClick extends DebouncedClickListener {

    final FloatWindowManager manager;

    PopupShowClick(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public synchronized void onSingleClick(View view) {
        // Overlay icon placed over the floating view while the popup is open
        manager.expandedIcon = new FloatIcon(manager.activity);
        manager.expandedIcon.setOnClickListener(new PopupDismissClick(this));
        // This works because both param sets use LEFT|TOP gravity and the icon and overlay are
        // both 47 dp, so the overlay covers the icon exactly.
        manager.popupParams.x = manager.iconParams.x;
        manager.popupParams.y = manager.iconParams.y;
        manager.windowManager.addView(manager.expandedIcon, manager.popupParams);
        View contentView = manager.floatView.getIsRight() ? manager.rightPopupView : manager.leftPopupView;
        manager.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        manager.popupWindow.setTouchable(true);
        // With clipping off, the popup may extend past the screen bounds.
        manager.popupWindow.setClippingEnabled(false);
        manager.popupWindow.setOutsideTouchable(true);
        manager.popupWindow.setOnDismissListener(new PopupDismissListener(this));
        // The popup was created just above, so this test always passes.
        if (!manager.popupWindow.isShowing())
            if (manager.floatView.getIsRight()) {
                manager.popupWindow.setAnimationStyle(manager.rightAnimStyle);
                // floatView only supplies the window to attach to; the gravity with zero offsets
                // places the popup against that screen side.
                manager.popupWindow.showAtLocation(manager.floatView, Gravity.RIGHT, 0, 0);
            } else {
                manager.popupWindow.setAnimationStyle(manager.leftAnimStyle);
                manager.popupWindow.showAtLocation(manager.floatView, Gravity.LEFT, 0, 0);
            }
    }
}
