// Stand-in for the Heepay H5 payment plugin (a billing service, not rebuilt here). No payment page
// opens: the result goes back to the calling activity's onActivityResult with resultCode 0x1020
// and extras respCode/respMessage, as "cancelled" unless a test's own call has set
// setPaid(true), then respCode "01" (paid).
package com.heepay.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class HeepayPlugin {

    public static final int RESULT_CODE = 0x1020;

    private static volatile boolean paid;

    public static void setPaid(boolean paid) {
        HeepayPlugin.paid = paid;
    }

    public static void pay(final Activity activity, String payInfo) {
        final Intent data = new Intent();
        data.putExtra("respCode", paid ? "01" : "-1");
        data.putExtra("respMessage", paid ? "支付成功" : "支付取消");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, RESULT_CODE, RESULT_CODE, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
