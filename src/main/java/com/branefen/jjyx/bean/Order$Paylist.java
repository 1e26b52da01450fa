package com.branefen.jjyx.bean;

import java.io.Serializable;

/**
 * 订单支付渠道列表
 */
public class Order$Paylist implements Serializable {

    private Order$Ali ali; // 支付宝支付信息
    private Order$Bank bank; // 银行支付信息
    private Order$Wx wx; // 微信支付信息

    public Order$Paylist (Order order) {

    }


    public Order$Ali getAli() {
        return ali;
    }

    public void setAli(Order$Ali ali) {
        this.ali = ali;
    }

    public Order$Bank getBank() {
        return bank;
    }

    public void setBank(Order$Bank bank) {
        this.bank = bank;
    }

    public Order$Wx getWx() {
        return wx;
    }

    public void setWx(Order$Wx wx) {
        this.wx = wx;
    }
}
