/*
 * Connects the payment page to PayActivity. Dismissing or closing ends the activity, a result goes
 * to the activity's result handler, and a coupon click opens a second PayActivity for coupon
 * selection.
 */
package com.branefen.jjyx.activity;

import android.content.Intent;
import android.os.Bundle;

import com.branefen.jjyx.bean.JjPayResult;
import com.branefen.jjyx.bean.Order;
import com.branefen.jjyx.utils.ResourceIds;

class PayResultCallback implements com.branefen.jjyx.interfaces.callback.PayResultCallback {
    final PayActivity activity;

     PayResultCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.exitActivity();
    }

    @Override
    public void onPayResult(JjPayResult payResult,String s) {
        PayActivity.callFinishWithResult(activity,payResult,s);
    }

    @Override
    public void onCouponClick(Order o) {
        Intent i = new Intent(activity, PayActivity.class);
        i.putExtra("intent_type", 6);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Order", o);
        i.putExtras(bundle);
        // Request code 103 matches the onActivityResult branch that passes the chosen voucher id
        // and amount to the PayDialogView on top.
        activity.startActivityForResult(i, 103);
        activity.overridePendingTransition(ResourceIds.getAnimId(activity,"jjyx_activity_strat_in"), 0);
    }

    @Override
    public void onClose(String orderId, String cporder) {
        if(PayActivity.payCallback != null) {
            PayActivity.payCallback.payBack(orderId,cporder);
        }
        activity.exitActivity();
    }
}
