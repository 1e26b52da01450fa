package com.branefen.jjyx.bean;

/**
 * 基础配置类
 * 保存渠道ID、设备IMEI码和礼包URL
 */
public class BaseConfig {

    /** 渠道ID */
    private String channelId;

    /** 设备IMEI码 */
    private String IMEI;

    /** 礼包URL地址 */
    private String gifturl;

    /**
     * 获取渠道ID
     * @return 渠道ID字符串
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 获取礼包URL
     * @return 礼包URL地址
     */
    public String getGifturl() {
        return gifturl;
    }

    /**
     * 获取设备IMEI码
     * @return IMEI码字符串
     */
    public String getIMEI() {
        return IMEI;
    }

    /**
     * 设置渠道ID
     * @param channelId 渠道ID
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * 设置礼包URL
     * @param gifturl 礼包URL地址
     */
    public void setGifturl(String gifturl) {
        this.gifturl = gifturl;
    }

    /**
     * 设置设备IMEI码
     * @param IMEI IMEI码
     */
    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

}
