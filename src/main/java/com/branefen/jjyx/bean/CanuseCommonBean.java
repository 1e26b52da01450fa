package com.branefen.jjyx.bean;

import java.util.ArrayList;

/**
 * 可用的通用卡券列表响应
 */
public class CanuseCommonBean {

    private Data data;
    public String msg;       // 消息文本
    public int code;         // 响应码

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 通用卡券数据节点
     * 包含总卡券数和卡券列表
     */
    public class Data {

        private int total;                       // 总卡券数量
        public ArrayList<VoucherItem> voucher;  // 可用通用卡券列表

        /**
         * 构造方法，初始化卡券列表
         */
        public Data() {
            // 初始化卡券列表为空的ArrayList
            voucher = new ArrayList<VoucherItem>();
        }

        /**
         * 获取总卡券数量
         * @return 卡券总数
         */
        public int getTotal() {
            return total;
        }

        /**
         * 获取可用通用卡券列表
         * @return 可用通用卡券列表
         */
        public ArrayList<VoucherItem> getVoucher() {
            return voucher;
        }

        /**
         * 设置总卡券数量
         * @param total 总卡券数
         */
        public void setTotal(int total) {
            this.total = total;
        }

        public void setVoucher(ArrayList<VoucherItem> voucher) {
            this.voucher = voucher;
        }
    }

    /**
     * 通用卡券项数据实体类
     * 表示通用卡券列表中的单个卡券
     */
    public class VoucherItem {

        private String desc;     // 卡券描述
        private String etime;    // 卡券过期时间
        private String money;    // 卡券面额（字符串格式）
        private String name;     // 卡券名称

        /**
         * 构造方法
         */
        public VoucherItem() {
        }

        /**
         * 获取卡券描述
         * @return 卡券描述文本
         */
        public String getDesc() {
            return desc;
        }

        /**
         * 获取卡券过期时间
         * @return 过期时间字符串
         */
        public String getEtime() {
            return etime;
        }

        /**
         * 获取卡券面额
         * @return 金额字符串
         */
        public String getMoney() {
            return money;
        }

        /**
         * 获取卡券名称
         * @return 卡券名称
         */
        public String getName() {
            return name;
        }

        /**
         * 设置卡券描述
         * @param desc 描述文本
         */
        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * 设置卡券过期时间
         * @param etime 过期时间
         */
        public void setEtime(String etime) {
            this.etime = etime;
        }

        /**
         * 设置卡券面额
         * @param money 金额字符串
         */
        public void setMoney(String money) {
            this.money = money;
        }

        /**
         * 设置卡券名称
         * @param name 卡券名称
         */
        public void setName(String name) {
            this.name = name;
        }
    }
}
