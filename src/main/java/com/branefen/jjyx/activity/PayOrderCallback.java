package com.branefen.jjyx.activity;

import android.content.Intent;

import com.branefen.jjyx.interfaces.callback.VoucherSelectListener;

class PayOrderCallback implements VoucherSelectListener {
    final PayActivity activity;

     PayOrderCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.popPage();
    }
    @Override
    public void onVoucherSelected(String voucherId, double voucherMoney) {
        Intent i = new Intent();
        i.putExtra("vocherid", voucherId);
        i.putExtra("amount",voucherMoney);
        activity.setResult(103,i);

    }
}
