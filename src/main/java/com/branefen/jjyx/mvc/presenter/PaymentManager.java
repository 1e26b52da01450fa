/*
 * Holds one payment's state and drives it: requestCreateOrder sends the order details, then
 * requestPayOrder asks for a signed pay reply whose callback stores signUrl and payUrl here and
 * calls one channel start method. Channels that report back end in onPaySuccess or onPayCancel,
 * which set the result code and pass it to the view. Channels cast the context to Activity or
 * PayActivity, so it must be one.
 */
package com.branefen.jjyx.mvc.presenter;

import android.content.Context;
import android.os.Bundle;

import com.branefen.jjyx.activity.PayActivity;
import com.branefen.jjyx.bean.JjPayResult;
import com.branefen.jjyx.bean.PayData;
import com.branefen.jjyx.bean.SignUrl;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.net.HttpClient;
import com.branefen.jjyx.mvc.callback.PayPresenterCallback;
import com.branefen.jjyx.mvc.view.PayDialogView;
import com.heepay.plugin.api.HeepayPlugin;
import com.calnolor.hyshortpay.api.HYShortPayPlugin;

import java.util.HashMap;
import java.util.Map;

public class PaymentManager {

    /**
     * Read by AlipayTask and the channel methods, which cast it: Alipay needs an Activity, while
     * the Heepay and bank plugins need a PayActivity.
     */
    Context context;
    /**
     * Set by PayOrderCallback from the decrypted pay URL; each channel reads it in its own way, as
     * a pay URL, an order number or a comma list.
     */
    String payUrl;

    private PayData payData;
    PayPresenterCallback view;
    private JjPayResult payResult;
    SignUrl signUrl;

    public PaymentManager(Context context, PayData payData,
                          PayPresenterCallback view, JjPayResult payResult) {
        this.context = context;
        this.payData = payData;
        this.view = view;
        this.payResult = payResult;
    }


    /**
     * Result code 4 marks a completed order and 5 a cancelled one; with no view, the code is still
     * set on payResult.
     */
    final void onPaySuccess() {
        payResult.setResultCode(4);
        if (view != null) {
            view.finishPay(payResult, "订单完成");
        }
    }

    final void onPayCancel() {
        payResult.setResultCode(5);
        if (view != null) {
            view.finishPay(payResult, "订单取消");
        }
    }

    final void completeVoucherPayment() {
        onPaySuccess();
    }

    final void startAlipay() {
        new AlipayTask(this).start();
    }

    final void startHeepay() {
        PayDialogView.isPaying = true;
        HeepayPlugin.pay((PayActivity) context, payUrl);
    }

    final void startYeepayAli() {
    }

    /**
     * Here payUrl carries the order number, and the callback address comes from the stored sign
     * reply.
     */
    final void startHfbWechatPay() {
        String orderId = payUrl;//订单号
        String callbackUrl = signUrl.getData().getPay().getCallbackurl();//回调地址
        view.openPayUrl(orderId, callbackUrl);
    }

    final void startWapPay() {
        String orderId = payUrl;//订单号
        String callbackUrl = signUrl.getData().getPay().getCallbackurl();//回调地址
        view.openWapPayUrl(orderId, callbackUrl);
    }

    final void startYbWechatPay() {
    }

    final void startHyBankPay() {
        //payUrl以","分隔，依次为tid、aid、bn
        String[] resultArr = payUrl.split(",");
        Bundle options = new Bundle();
        options.putString("tid", resultArr[0]);
        options.putInt("aid", Integer.parseInt(resultArr[1]));
        options.putString("bn", resultArr[2]);
        //创建单例实例
        HYShortPayPlugin plugin = HYShortPayPlugin.getInstance();
        //调用支付方法
        plugin.start((PayActivity) context, options, new BankPayCallback(this));
    }

    final void startYbBankPay() {
    }


    public void requestCreateOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", payData.getUid());
        params.put("cporder", payData.getCporder());
        params.put("sid", payData.getSid());
        params.put("amount", payData.getAmount());
        params.put("item_id", payData.getItem_id());
        params.put("item_name", payData.getItem_name());
        params.put("extra", payData.getExtra());
        HttpClient.getInstance().post(ApiConfig.createPaymentPath,
                params, null, new CreateOrderCallback(this));
    }

    public void requestPayOrder(String orderid, String cost, String voucher, String payid) {
        Map<String, String> params = new HashMap<>();
        params.put("orderid", orderid);//订单号
        params.put("cost", cost);//需要支付的金额
        params.put("voucher", voucher); //代金劵ID
        params.put("payid", payid);//支付方式标识
        HttpClient.getInstance().post(ApiConfig.payPath,
                params, null, new PayOrderCallback(this));
    }
}
