/*
 * When the popup is dismissed, posts a PopupDismissRunnable to the manager's handler with a 200 ms
 * delay, so the overlay icon is removed shortly after the popup closes.
 */
package com.branefen.jjyx.view.floating;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PopupShowClick parent;

    PopupDismissListener(PopupShowClick parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss() {
        parent.manager.handler.postDelayed(new PopupDismissRunnable(this), 200L);
    }
}
