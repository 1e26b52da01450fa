/*
 * Models a recharge order reply: a top-level msg and code, plus a Data node holding the amount,
 * item, order number, a Paylist of three payment channels and a Voucher list. Every nested type is
 * a non-static inner class, so each instance needs an enclosing Order. Because they all implement
 * Serializable, serializing any nested object also writes the Order it belongs to. No type holds
 * logic beyond getters and setters, and unset object fields stay null; the only exception is
 * Voucher, whose constructor creates an empty list.
 */
package com.branefen.jjyx.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 充值订单
 * data 中包括订单号、支付通道信息等内容
 */
public class Order implements Serializable {

    /**
     * Nothing creates a Data here, so getData returns null until setData runs.
     */
    private Data data;
    /**
     * msg and code are public fields read and written directly, with no accessors.
     */
    public String msg;
    public int code;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 订单支付宝支付
     */
    public class Ali implements Serializable {

        /**
         * The availability flag is an int, not a boolean, and no class here interprets its value.
         * Bank and Wx repeat this same enabled-and-payid shape.
         */
        private int enabled; // 支付宝支付通道是否可用
        private String payid; // 支付宝支付方式id

        public Ali() {
        }

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public String getPayid() {
            return payid;
        }

        public void setPayid(String payid) {
            this.payid = payid;
        }
    }

    /**
     * 订单银行支付
     */
    public class Bank implements Serializable {

        private int enabled; // 银行支付通道是否可用
        private String payid; // 银行支付方式id

        public Bank() {
        }

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public String getPayid() {
            return payid;
        }

        public void setPayid(String payid) {
            this.payid = payid;
        }
    }

    /**
     * 订单信息
     */
    public class Data implements Serializable {

        /**
         * Stored as a double, while PayData keeps its amount as a String, so moving a value
         * between the two needs a conversion.
         */
        private double amount; // 订单总金额
        private String item_id; // 物品id
        private String item_name; // 物品名称
        private String orderid; // 订单号
        /**
         * Data's constructor creates neither the Paylist nor the Voucher, so both stay null until
         * their setters run.
         */
        private Paylist paylist;
        private Voucher voucher;

        public Data() {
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

        public Paylist getPaylist() {
            return paylist;
        }

        public void setPaylist(Paylist paylist) {
            this.paylist = paylist;
        }

        public Voucher getVoucher() {
            return voucher;
        }

        public void setVoucher(Voucher voucher) {
            this.voucher = voucher;
        }
    }

    /**
     * 订单支付渠道列表
     */
    public class Paylist implements Serializable {

        /**
         * Each channel field stays null until its setter runs, so check it before reading its
         * enabled flag or payid.
         */
        private Ali ali; // 支付宝支付信息
        private Bank bank; // 银行支付信息
        private Wx wx; // 微信支付信息

        public Paylist() {

        }


        public Ali getAli() {
            return ali;
        }

        public void setAli(Ali ali) {
            this.ali = ali;
        }

        public Bank getBank() {
            return bank;
        }

        public void setBank(Bank bank) {
            this.bank = bank;
        }

        public Wx getWx() {
            return wx;
        }

        public void setWx(Wx wx) {
            this.wx = wx;
        }
    }

    /**
     * 当前订单可用优惠券列表
     */
    public class Voucher implements Serializable {

        /**
         * This flag is stored apart from the list, and the class does not derive one from the
         * other.
         */
        private int enabled; // 优惠券是否可用
        /**
         * The list is public and is also returned as the same object by getVoucherlist, so edits
         * made through either one reach the stored list.
         */
        public ArrayList<voucherItem> voucherlist; // 可用优惠券列表

        public Voucher() {
            // Because the list starts empty, getVoucherlist returns non-null unless setVoucherlist
            // is given null.
            voucherlist = new ArrayList<>();
        }

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public ArrayList<voucherItem> getVoucherlist() {
            return voucherlist;
        }

        public void setVoucherlist(ArrayList<voucherItem> voucherlist) {
            this.voucherlist = voucherlist;
        }
    }

    /**
     * 订单微信支付
     */
    public class Wx implements Serializable {

        private int enabled; // 微信支付通道是否可用
        private String payid; // 微信支付方式id

        public Wx() {
        }

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public String getPayid() {
            return payid;
        }

        public void setPayid(String payid) {
            this.payid = payid;
        }
    }

    /**
     * The lower-case class name is kept as declared; this is the element type of
     * Voucher.voucherlist.
     */
    public class voucherItem implements Serializable {

        private String desc; // 优惠券描述
        private double money; // 优惠券金额
        private String voucherid; // 优惠券id
        /**
         * A selection flag set apart from the data fields: false on construction and changed only
         * through setChecked.
         */
        private boolean isChecked;

        public voucherItem() {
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
}
