/*
 * Models a recharge history reply: a top-level msg and code, and a Data node holding a total count
 * and a list of OrderItem entries. Each OrderItem carries its amounts, time, and item and order
 * ids, plus a Nomal part and a Voucher part, each with an amount and payid. All nested types are
 * non-static inner classes, so each needs an enclosing PayRecord to be created. Unlike the types
 * in Order, none of them implement Serializable. The classes hold only getters and setters.
 */
package com.branefen.jjyx.bean;

import java.util.ArrayList;

/**
 * 充值记录
 */
public class PayRecord {

    /**
     * Not created here, so getData returns null until setData runs.
     */
    private Data data;
    public String msg; // 消息文本
    public int code; // 响应码

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {

        /**
         * The total is stored separately, and nothing here keeps it equal to order.size().
         */
        private int total; // 记录总数
        public ArrayList<OrderItem> order; // 充值记录列表

        public Data() {
            // Because the list starts empty, getOrder returns non-null unless setOrder is given
            // null.
            order = new ArrayList<>();
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public ArrayList<OrderItem> getOrder() {
            return order;
        }

        public void setOrder(ArrayList<OrderItem> order) {
            this.order = order;
        }
    }

    /**
     * Nomal and Voucher have identical fields, amount and payid, both Strings; OrderItem holds one
     * of each.
     */
    public class Nomal {

        private String amount; // 金额
        private String payid;

        public Nomal() {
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

    public class OrderItem {

        /**
         * Several amounts sit side by side: amount and cost are Strings while money is a double,
         * and this class does no conversion between them.
         */
        private String amount; // 充值金额
        private String cost;
        private String cporder;
        /**
         * The time is kept as a String exactly as stored, with no date parsing or format check.
         */
        private String ctime; // 充值时间
        private String item_id; // 物品id
        private String item_name; // 物品名称
        private double money;
        /**
         * Both nested parts stay null until their setters run, so check them before reading their
         * amount or payid.
         */
        private Nomal nomal;
        private String orderid; // 订单号
        private String payid;
        private String uid;
        private Voucher voucher;

        public OrderItem() {
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getCporder() {
            return cporder;
        }

        public void setCporder(String cporder) {
            this.cporder = cporder;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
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

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public Nomal getNomal() {
            return nomal;
        }

        public void setNomal(Nomal nomal) {
            this.nomal = nomal;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getPayid() {
            return payid;
        }

        public void setPayid(String payid) {
            this.payid = payid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public Voucher getVoucher() {
            return voucher;
        }

        public void setVoucher(Voucher voucher) {
            this.voucher = voucher;
        }
    }

    public class Voucher {

        /**
         * Held as a String like Nomal.amount, whereas Order.voucherItem keeps voucher money as a
         * double.
         */
        private String amount; // 优惠券金额
        private String payid;

        public Voucher() {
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
}
