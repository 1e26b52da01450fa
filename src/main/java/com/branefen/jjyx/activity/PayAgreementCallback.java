package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.PayRecordListener;

class PayAgreementCallback implements PayRecordListener {
    final PayActivity activity;

    PayAgreementCallback(PayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClose() {
        activity.popPage();
    }

}
