/*
 * Lets the record page close by popping one page from PayActivity's stack; closing is its only
 * action.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.SingleActionCallback;

class PayRecordPageCallback implements SingleActionCallback {
    final PayActivity activity;

    PayRecordPageCallback(PayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClose() {
        activity.popPage();
    }

}
