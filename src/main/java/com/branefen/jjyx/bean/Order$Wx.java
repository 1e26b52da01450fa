package com.branefen.jjyx.bean;

import java.io.Serializable;

/**
 * 订单微信支付
 */
public class Order$Wx implements Serializable {

    private int enabled; // 微信支付通道是否可用
    private String payid; // 微信支付方式id

    public Order$Wx(Order order) {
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
