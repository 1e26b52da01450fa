/*
 * Adds an immutable app id to BaseConfig; it is fixed at construction and has no setter.
 */
package com.branefen.jjyx.bean;

/**
 * SDK配置: 应用ID, 以及渠道ID、IMEI和礼包URL
 */
public class SDKConfig extends BaseConfig {

    private final String appid;

    public SDKConfig(String appid) {
        this.appid = appid;
    }

    public String getAppid() {
        return appid;
    }
}
