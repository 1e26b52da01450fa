package com.branefen.jjyx.bean;

public class PayRecord$Nomal {

    private String amount; // 金额
    private String payid;

    public PayRecord$Nomal(PayRecord payRecord) {
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayid() {
        return payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }
}
