package com.branefen.jjyx.bean;

/**
 * 通用卡券项数据实体类
 * 表示通用卡券列表中的单个卡券
 */
public class CanuseCommonBean$VoucherItem {

    private String desc;     // 卡券描述
    private String etime;    // 卡券过期时间
    private String money;    // 卡券面额（字符串格式）
    private String name;     // 卡券名称

    /**
     * 构造方法
     * @param outer 外部类引用
     */
    public CanuseCommonBean$VoucherItem(CanuseCommonBean outer) {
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
