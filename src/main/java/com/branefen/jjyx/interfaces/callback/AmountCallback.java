package com.branefen.jjyx.interfaces.callback;

/**
 * 金额回调
 */
public interface AmountCallback {
    void onStart();
    /**
     * The amount arrives twice: as text and as a double selectAmount.
     */
    void onAmount(String amount, double selectAmount);
}
