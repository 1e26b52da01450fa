package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.CouponDetailListener;

class PayBalanceCallback implements CouponDetailListener {
    final PayActivity activity;

     PayBalanceCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.popPage();
    }

    @Override
    public void onConfirm() {

    }
}
