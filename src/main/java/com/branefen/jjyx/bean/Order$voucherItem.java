package com.branefen.jjyx.bean;

import java.io.Serializable;

public class Order$voucherItem implements Serializable {

    private String desc; // 优惠券描述
    private double money; // 优惠券金额
    private String voucherid; // 优惠券id
    private boolean isChecked;

    public Order$voucherItem(Order order) {
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getVoucherid() {
        return voucherid;
    }

    public void setVoucherid(String voucherid) {
        this.voucherid = voucherid;
    }
}
