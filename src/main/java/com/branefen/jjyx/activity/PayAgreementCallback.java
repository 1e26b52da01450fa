package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.SingleActionCallback;

class PayAgreementCallback implements SingleActionCallback {
    final PayActivity activity;

    PayAgreementCallback(PayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClose() {
        activity.popPage();
    }

}
