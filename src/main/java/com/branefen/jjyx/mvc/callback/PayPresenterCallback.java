package com.branefen.jjyx.mvc.callback;

import com.branefen.jjyx.bean.JjPayResult;
import com.branefen.jjyx.bean.Order;

public interface PayPresenterCallback {
    void hideLoading();
    /**
     * The second argument is the text shown with the result ("订单完成", "订单取消").
     */
    void finishPay(JjPayResult payResult, String msg);
    void showOrder(Order order);
    void showMessage(String msg);
    void openPayUrl(String payUrl, String finishUrl);
    void showError(String message);
    void openWapPayUrl(String payUrl, String finishUrl);
}
