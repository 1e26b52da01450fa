/*
 * Bundles the parameters of one payment request: order number, user, server, extra parameter, item
 * and amount. Every field is a String with its own getter and setter. The class implements
 * Serializable, so an instance can be written with Java serialization.
 */
package com.branefen.jjyx.bean;

import java.io.Serializable;

public class PayData implements Serializable {
    private String cporder;//订单号
    private String uid;//用户id
    private String sid;//区服id
    private String extra;//扩展参数
    private String item_id;//道具id
    private String item_name;//道具名称
    /**
     * The amount is a String, not a number, so no parsing or range check happens here; a value
     * such as 6.00 is kept exactly as given.
     */
    private String amount;//充值金额

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCporder() {
        return cporder;
    }

    public void setCporder(String cporder) {
        this.cporder = cporder;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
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

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
