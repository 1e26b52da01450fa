package com.branefen.jjyx.interfaces.callback;

/**
 * 开关切换回调
 */
public interface CouponPageCallback {
    /**
     * Each event has its own hook; neither receives a value.
     */
    void onNothing();
    void onClose();
}
