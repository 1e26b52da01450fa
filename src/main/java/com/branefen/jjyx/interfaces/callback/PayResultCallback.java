package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.JjPayResult;
import com.branefen.jjyx.bean.Order;

/**
 * 支付结果
 */
public interface PayResultCallback {
    void onStart();
    /**
     * The result comes with msg; order details arrive separately through onOrder.
     */
    void onPayResult(JjPayResult payResult, String msg);
    void onOrder(Order order);
    void onMessage(String tag, String message);
}
