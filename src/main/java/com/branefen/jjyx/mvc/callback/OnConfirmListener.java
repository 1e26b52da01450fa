/*
 * Listener for a confirm action; onConfirm carries no value.
 */
package com.branefen.jjyx.mvc.callback;

/**
 * 处理确认按钮点击的监听器
 */
public interface OnConfirmListener {
    void onConfirm();
}
