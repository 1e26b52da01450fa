/*
 * Cancel, or confirm a chosen value together with a float amount.
 */
package com.branefen.jjyx.interfaces.callback;

/**
 * 数据的确认
 */
public interface ConfirmListener {
    void onCancel();
    void onConfirm(String value, float amount);
}
