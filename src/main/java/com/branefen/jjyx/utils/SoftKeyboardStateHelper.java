/*
 * Detects the soft keyboard from layout changes. The constructor registers it as a global layout
 * listener on the root view, and each layout pass compares the root view height with the visible
 * window frame. When that gap crosses 100 pixels, keyboardOpen flips and every registered listener
 * hears about the change once.
 */
package com.branefen.jjyx.utils;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 监听键盘的打开或关闭
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private final List<SoftKeyboardListener> listeners = new LinkedList<>();
    private final View rootView;
    private boolean keyboardOpen;
    private int keyboardHeight;

    public SoftKeyboardStateHelper(View activityRootView) {
        this(activityRootView, false);
    }

    public SoftKeyboardStateHelper(View activityRootView, boolean isKeyboardShowing) {
        this.rootView = activityRootView;
        // The initial state must match the screen, or the first change in that direction is
        // missed; setKeyboardOpen can correct it later.
        this.keyboardOpen = isKeyboardShowing;
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void notifyKeyboardShown(int keyboardHeight, int visibleHeight) {
        // The last shown height is kept for getKeyboardHeight and is not reset on hide.
        this.keyboardHeight = keyboardHeight;
        for (SoftKeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardShown(keyboardHeight, visibleHeight);
            }
        }
    }

    private void notifyKeyboardHidden() {
        for (SoftKeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    public void addListener(SoftKeyboardListener listener) {
        listeners.add(listener);
    }

    public void setKeyboardOpen(boolean keyboardOpen) {
        this.keyboardOpen = keyboardOpen;
    }

    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public void removeListener(SoftKeyboardListener listener) {
        listeners.remove(listener);
    }

    /**
     * 监听页面是否有布局发生变化
     */
    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();

        rootView.getWindowVisibleDisplayFrame(r);

        // Hidden height: a root of 1920 with a visible frame from 72 to 1100 gives 892, so the
        // keyboard counts as shown; the status bar alone gives only 72.
        int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
        Log.d("SoftKeyboardStateHelper", "heightDiff:" + heightDiff);
        // Only changes notify, so repeated layouts with the keyboard up call no one again; a gap
        // of exactly 100 changes nothing either way.
        if (!keyboardOpen && heightDiff > 100) {
            keyboardOpen = true;
            notifyKeyboardShown(heightDiff, r.bottom);
        } else if (keyboardOpen && heightDiff < 100) {
            keyboardOpen = false;
            notifyKeyboardHidden();
        }
    }
}
