/*
 * Calls the blocking Alipay pay method off the main thread with the manager's pay URL, stores the
 * raw result, then posts an AlipayResultRunnable to the UI thread so the result is handled there.
 */
package com.branefen.jjyx.mvc.presenter;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

class AlipayTask extends Thread {

    String result;

    final PaymentManager payment;

    AlipayTask(PaymentManager paymentManager) {
        this.payment = paymentManager;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask((Activity) payment.context);
        result = alipay.pay(payment.payUrl, true);
        // 处理返回结果
        ((Activity) payment.context).runOnUiThread(new AlipayResultRunnable(this));
    }
}
