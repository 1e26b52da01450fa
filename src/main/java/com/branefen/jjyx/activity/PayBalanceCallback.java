package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.CouponDetailCallback;

class PayBalanceCallback implements CouponDetailCallback {
    final PayActivity activity;

     PayBalanceCallback(PayActivity activity) {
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
