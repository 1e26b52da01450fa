// Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt here). No payment page
// opens: every pay answers "cancelled" (resultStatus 6001) unless a test's own call has set
// setPaid(true), then it answers 9000.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    /**
     * Answers at once, in the key={value};... form that AlipayResultParser reads.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
