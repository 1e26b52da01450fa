/*
 * Holds a reply with a numeric code, a message and a payload: Data carries an order id and a Pay
 * object, and Pay carries a callback URL, a payment id, a payment URL and an int flag; the classes
 * only store and return these values.
 */
package com.branefen.jjyx.bean;

public class SignUrl {
    public int code;
    public String msg;
    private Data data;

    public Data getData(){
        return data;
    }
    public void setData(Data data){
        this.data=data;
    }

    /**
     * Data and Pay are inner, not static, classes, so each instance needs an enclosing SignUrl,
     * and code outside this class must create one as signUrl.new Data().
     */
    public class Data {
        private Pay pay;

        public String getOrderid() {
            return orderid;
        }

        public Pay getPay() {
            return pay;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public void setPay(Pay pay) {
            this.pay = pay;
        }

        private String orderid;
    }

    public class Pay {
        private String callbackurl;
        private int iswap;
        private String payid;
        private String payurl;
        public String getCallbackurl(){
            return callbackurl;
        }
        public int getIswap(){
            return iswap;
        }
        public String getPayid(){
            return payid;
        }
        public String getPayurl(){
            return payurl;
        }
        public void setCallbackurl(String callbackurl){
            this.callbackurl=callbackurl;

        }
        public void setIswap(int iswap){
            this.iswap=iswap;
        }
        public void setPayid(String payid){
            this.payid=payid;
        }
        public void setPayurl(String payurl){
            this.payurl=payurl;
        }
    }

}
