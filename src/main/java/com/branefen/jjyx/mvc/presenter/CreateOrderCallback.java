/*
 * Turns the create-order reply into view updates: code 0 shows the parsed order, codes 1 to 10
 * show a generic system error, and other codes show the server message.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.bean.Order;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.json.JsonUtil;

class CreateOrderCallback implements HttpCallback {

    final PaymentManager payment;

    CreateOrderCallback(PaymentManager payment) {
        this.payment = payment;
    }

    @Override
    public void onSuccess(String result) {
        Order order = JsonUtil.parseOrder(result);
        // The view may be null, so both paths check it before any call; the order is parsed even
        // when no view is left to show it.
        if (payment.view != null) {
            payment.view.hideLoading();
            if (order.code == 0) {
                payment.view.showOrder(order);
            } else if (order.code > 0 && order.code <= 10) {
                payment.view.showError("系统错误");
            } else {
                payment.view.showError(order.msg);
            }
        }
    }

    @Override
    public void onFailure(String message) {
        if (payment.view != null) {
            payment.view.hideLoading();
            payment.view.showError(message);
        }
    }
}
