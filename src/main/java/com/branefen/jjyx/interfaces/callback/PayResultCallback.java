package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.JjPayResult;
import com.branefen.jjyx.bean.Order;

/**
 * 支付结果
 */
public interface PayResultCallback {
    void onDismiss();
    /**
     * The result comes with msg; the order goes separately to the voucher picker through
     * onCouponClick.
     */
    void onPayResult(JjPayResult payResult, String msg);
    void onCouponClick(Order order);
    void onClose(String orderId, String cporder);
}
