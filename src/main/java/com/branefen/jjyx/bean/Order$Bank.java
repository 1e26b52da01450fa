package com.branefen.jjyx.bean;

import java.io.Serializable;

/**
 * 订单银行支付
 */
public class Order$Bank implements Serializable {

    private int enabled; // 银行支付通道是否可用
    private String payid; // 银行支付方式id

    public Order$Bank(Order order) {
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
