package com.branefen.jjyx.interfaces.callback;

/**
 * 数据的确认
 */
public interface ConfirmListener {
    void onStart();
    /**
     * The value arrives as text and the amount as a float, unlike AmountCallback's double.
     */
    void onValue(String value, float amount);
}
