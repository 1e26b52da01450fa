package com.branefen.jjyx.bean;

import java.util.ArrayList;

/**
 * 通用卡券数据节点
 * 包含总卡券数和卡券列表
 */
public class CanuseCommonBean$Data {

    private int total;                       // 总卡券数量
    public ArrayList<CanuseCommonBean$VoucherItem> voucher;  // 可用通用卡券列表

    /**
     * 构造方法，初始化卡券列表
     * @param outer 外部类引用
     */
    public CanuseCommonBean$Data(CanuseCommonBean outer) {
        // 初始化卡券列表为空的ArrayList
        voucher = new ArrayList<CanuseCommonBean$VoucherItem>();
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
    public ArrayList<CanuseCommonBean$VoucherItem> getVoucher() {
        return voucher;
    }

    /**
     * 设置总卡券数量
     * @param total 总卡券数
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public void setVoucher(ArrayList<CanuseCommonBean$VoucherItem> voucher) {
        this.voucher = voucher;
    }
}
