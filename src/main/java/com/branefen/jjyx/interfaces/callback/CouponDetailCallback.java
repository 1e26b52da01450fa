package com.branefen.jjyx.interfaces.callback;

public interface CouponDetailCallback {
    /**
     * Only close and confirm; coupon details are not passed here.
     */
    void onClose();
    void onConfirm();
}
