/*
 * Lets the coupon detail page close by popping one page from PayActivity; the confirm hook has no
 * effect here.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.CouponDetailCallback;

class PayCouponDetailCallback implements CouponDetailCallback {
    final PayActivity activity;

     PayCouponDetailCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.popPage();
    }

    @Override
    public void onConfirm() {

    }
}
