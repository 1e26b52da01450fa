/*
 * Receives keyboard show and hide events from SoftKeyboardStateHelper, with the keyboard height
 * and the visible frame bottom on show.
 */
package com.branefen.jjyx.utils;

/**
 * 监听键盘的打开与关闭
 */
public interface SoftKeyboardListener {
    void onKeyboardShown(int keyboardHeight, int visibleHeight);

    void onKeyboardHidden();
}
