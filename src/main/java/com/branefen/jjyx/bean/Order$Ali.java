package com.branefen.jjyx.bean;

import java.io.Serializable;

/**
 * 订单支付宝支付
 */
public class Order$Ali implements Serializable {

    private int enabled; // 支付宝支付通道是否可用
    private String payid; // 支付宝支付方式id

    public Order$Ali(Order order) {
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public String getPayid() {
        return payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }
}
