package com.branefen.jjyx.bean;

/**
 * 可用的通用卡券列表响应
 */
public class CanuseCommonBean {

    private CanuseCommonBean$Data data;
    public String msg;       // 消息文本
    public int code;         // 响应码

    public CanuseCommonBean$Data getData() {
        return data;
    }

    public void setData(CanuseCommonBean$Data data) {
        this.data = data;
    }
}
