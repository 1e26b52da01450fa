/*
 * Connects the coupon list page to PayActivity: close pops one page, and the onNothing hook does
 * nothing.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.CouponPageCallback;

class PayCouponPageCallback implements CouponPageCallback {
    final PayActivity activity;

     PayCouponPageCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNothing() {
    }

    @Override
    public void onClose() {
        activity.popPage();
    }
}
