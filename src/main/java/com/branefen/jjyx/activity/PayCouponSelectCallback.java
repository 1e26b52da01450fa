/*
 * Sends the chosen voucher back from PayActivity as result code 103, with the voucher id and its
 * money amount as extras.
 */
package com.branefen.jjyx.activity;

import android.content.Intent;

import com.branefen.jjyx.interfaces.callback.AmountCallback;

class PayCouponSelectCallback implements AmountCallback {
    final PayActivity activity;

     PayCouponSelectCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.popPage();
    }
    @Override
    public void onCommit(String voucherId, double voucherMoney) {
        Intent i = new Intent();
        // Anything that reads this result must use the exact keys "vocherid" and "amount".
        i.putExtra("vocherid", voucherId);
        i.putExtra("amount",voucherMoney);
        activity.setResult(103,i);

    }
}
