package com.branefen.jjyx.bean;

public class PayRecord$Voucher {

    private String amount; // 优惠券金额
    private String payid;

    public PayRecord$Voucher(PayRecord payRecord) {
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
