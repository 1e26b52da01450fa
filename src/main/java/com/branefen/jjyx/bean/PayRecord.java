package com.branefen.jjyx.bean;

/**
 * 充值记录
 */
public class PayRecord {

    private PayRecord$Data data;
    public String msg; // 消息文本
    public int code; // 响应码

    public PayRecord$Data getData() {
        return data;
    }

    public void setData(PayRecord$Data data) {
        this.data = data;
    }
}
