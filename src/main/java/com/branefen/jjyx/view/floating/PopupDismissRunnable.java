package com.branefen.jjyx.view.floating;

/**
 * Delayed cleanup after a popup closes. It restarts the floating view's idle fade timer and
 * removes the overlay icon window if one is still there.
 */
class PopupDismissRunnable implements Runnable {
    final PopupDismissListener parent;

    PopupDismissRunnable(PopupDismissListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.manager.floatView.startIdleTimer();
        if (parent.parent.manager.expandedIcon != null) {
            parent.parent.manager.windowManager.removeView(parent.parent.manager.expandedIcon);
            // Clearing the field stops destroy or a later run from removing the same window again.
            parent.parent.manager.expandedIcon = null;
        }
    }
}
