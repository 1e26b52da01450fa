/*
 * Carries a payment result: an order number plus two separate int codes, code and resultCode. Each
 * has a plain getter and setter, and the class does not relate one code to the other.
 */
package com.branefen.jjyx.bean;

public class JjPayResult {

    private int code;
    private String orderid;
    private int resultCode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
