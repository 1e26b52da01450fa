package com.branefen.jjyx.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 当前订单可用优惠券列表
 */
public class Order$Voucher implements Serializable {

    private int enabled; // 优惠券是否可用
    public ArrayList<Order$voucherItem> voucherlist; // 可用优惠券列表

    public Order$Voucher(Order order) {
        voucherlist = new ArrayList<>();
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public ArrayList<Order$voucherItem> getVoucherlist() {
        return voucherlist;
    }

    public void setVoucherlist(ArrayList<Order$voucherItem> voucherlist) {
        this.voucherlist = voucherlist;
    }
}
