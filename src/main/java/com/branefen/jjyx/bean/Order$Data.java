package com.branefen.jjyx.bean;

import java.io.Serializable;

/**
 * 订单信息
 */
public class Order$Data implements Serializable {

    private double amount; // 订单总金额
    private String item_id; // 物品id
    private String item_name; // 物品名称
    private String orderid; // 订单号
    private Order$Paylist paylist;
    private Order$Voucher voucher;

    public Order$Data(Order order) {
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public Order$Paylist getPaylist() {
        return paylist;
    }

    public void setPaylist(Order$Paylist paylist) {
        this.paylist = paylist;
    }

    public Order$Voucher getVoucher() {
        return voucher;
    }

    public void setVoucher(Order$Voucher voucher) {
        this.voucher = voucher;
    }
}
