package com.branefen.jjyx.interfaces.callback;

/**
 * 金额回调
 */
public interface AmountCallback {
    void onBack();
    /**
     * The choice arrives twice: the voucher ids as text and their total as a double.
     */
    void onCommit(String voucherIds, double selectAmount);
}
