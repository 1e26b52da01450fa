package com.branefen.jjyx.bean;

import java.io.Serializable;

/**
 * 充值订单
 * data 中包括订单号、支付通道信息等内容
 */
public class Order implements Serializable {

    private Order$Data data;
    public String msg;
    public int code;

    public Order$Data getData() {
        return data;
    }

    public void setData(Order$Data data) {
        this.data = data;
    }
}
