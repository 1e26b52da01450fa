/*
 * Passes the bank short-pay plugin's result on to the payment manager: a status of 1 completes the
 * payment, and any other value, including a missing one read as 0, cancels it.
 */
package com.branefen.jjyx.mvc.presenter;

import com.calnolor.hyshortpay.listener.HYShortPayCallBack;

import org.json.JSONObject;

class BankPayCallback implements HYShortPayCallBack {

    final PaymentManager payment;

    BankPayCallback(PaymentManager payment) {
        this.payment = payment;
    }


    @Override
    public void onSuccess(JSONObject jsonObject) {
        // status为1表示支付成功，其他情况视为取消
        int status = jsonObject.optInt("status");
        if (status == 1) {
            payment.onPaySuccess();
        } else {
            payment.onPayCancel();
        }
    }
}
