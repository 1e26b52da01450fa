/*
 * Holds a personal-centre response: a message, a code, and a data block. The data block carries
 * the verification status, voucher counts, identity fields, the bound mobile and the service
 * contacts. All of it is Serializable, so PayPersonCentreCallback can pass it between activities
 * in a Bundle.
 */
package com.branefen.jjyx.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 个人中心
 * data 中包括实名信息、手机号、代金券数量和客服列表
 */
public class PersonCentre implements Serializable {

    /**
     * This field is private with accessors, unlike msg and code, which are public fields.
     */
    private Data data;
    public String msg;
    public int code;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so each instance holds a reference to its enclosing
     * PersonCentre, and serialization writes that object along with it. Creating a Data also needs
     * an outer instance.
     */
    public class Data implements Serializable {

        private int isadult; // 是否已实名
        /**
         * The three voucher counts are strings, so callers must parse them before doing
         * arithmetic.
         */
        private String voucher_expire; // 过期代金券数
        private String voucher_unused; // 未使用代金券数
        private String voucher_used; // 已使用代金券数
        private String cardid; // 身份证号
        private String name; // 真实姓名
        private String mobile; // 绑定手机号
        /**
         * Starts as an empty list, but setService can replace it with null.
         */
        public ArrayList<ServieItem> service = new ArrayList<>(); // 客服列表

        public int getIsadult() {
            return isadult;
        }

        public void setIsadult(int isadult) {
            this.isadult = isadult;
        }

        public String getVoucher_expire() {
            return voucher_expire;
        }

        public void setVoucher_expire(String voucher_expire) {
            this.voucher_expire = voucher_expire;
        }

        public String getVoucher_unused() {
            return voucher_unused;
        }

        public void setVoucher_unused(String voucher_unused) {
            this.voucher_unused = voucher_unused;
        }

        public String getVoucher_used() {
            return voucher_used;
        }

        public void setVoucher_used(String voucher_used) {
            this.voucher_used = voucher_used;
        }

        public String getCardid() {
            return cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public ArrayList<ServieItem> getService() {
            return service;
        }

        public void setService(ArrayList<ServieItem> service) {
            this.service = service;
        }
    }

    /**
     * 客服项: 名称和内容(电话、QQ)
     */
    public class ServieItem implements Serializable {

        /**
         * ServieItem is also an inner class, so it too carries its outer PersonCentre when
         * serialized.
         */
        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
