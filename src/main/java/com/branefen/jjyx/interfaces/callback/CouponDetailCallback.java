package com.branefen.jjyx.interfaces.callback;

public interface CouponDetailCallback {
    /**
     * Only start and finish; coupon details are not passed here.
     */
    void onStart();
    void onFinish();
}
