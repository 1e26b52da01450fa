package com.branefen.jjyx.mvc.callback;

import com.branefen.jjyx.bean.JjPayResult;
import com.branefen.jjyx.bean.Order;

public interface PayPresenterCallback {
    void onStart();
    /**
     * The second argument is needUpgradeUrl, where PayResultCallback passes msg.
     */
    void onPayResult(JjPayResult payResult, String needUpgradeUrl);
    void onOrder(Order order);
    void onMessage(String msg);
    void onResult(String message, String detail);
    void onError(String message);
    void onErrorDetail(String msg, String s1);
}
