package com.branefen.jjyx.bean;

import java.util.ArrayList;

public class PayRecord$Data {

    private int total; // 记录总数
    public ArrayList<PayRecord$OrderItem> order; // 充值记录列表

    public PayRecord$Data(PayRecord payRecord) {
        order = new ArrayList<>();
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<PayRecord$OrderItem> getOrder() {
        return order;
    }

    public void setOrder(ArrayList<PayRecord$OrderItem> order) {
        this.order = order;
    }
}
