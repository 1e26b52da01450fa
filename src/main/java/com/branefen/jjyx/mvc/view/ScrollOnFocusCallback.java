/*
 * Keyboard listener that scrolls a view so an anchor field stays above the on-screen keyboard, and
 * scrolls back to the top when the keyboard hides.
 */
package com.branefen.jjyx.mvc.view;

import android.view.View;

import com.branefen.jjyx.utils.SoftKeyboardListener;

class ScrollOnFocusCallback implements SoftKeyboardListener {
    ScrollOnFocusCallback(BaseView host, View scrollAdjustView, int adjustPadding, View scrollTarget) {
        this.owner = host;
        this.anchorView = scrollAdjustView;
        this.offset = adjustPadding;
        this.scrollView = scrollTarget;
    }

    final BaseView owner;
    final View anchorView;
    final int offset;
    final View scrollView;

    @Override
    public void onKeyboardHidden() {
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void onKeyboardShown(int height, int displayBottom) {
        int[] pos = new int[2];
        anchorView.getLocationInWindow(pos);
        int viewBottom = pos[1] + anchorView.getHeight();
        // Scroll is absolute, not added up: an anchor bottom at 900 with displayBottom 700 and
        // offset 5 scrolls to 205. If the anchor is already above the keyboard, nothing moves.
        if (viewBottom > displayBottom) {
            int deltaY = Math.abs(viewBottom - displayBottom);
            int scrollY = deltaY + offset;
            scrollView.scrollTo(0, scrollY);
        }
    }
}
