/*
 * Bundle keys shared by SDK events; for example, PayChildManagerCallback fills CODE, USERKEY and
 * TOKENKEY for the switch event.
 */
package com.branefen.jjyx.constant;

/**
 * SDK事件数据的键
 */
public class JConstant {
    public static final boolean DEBUG = false;
    public static final String CODE = "code";
    public static final String USERKEY = "userkey";
    public static final String TOKENKEY = "tokenkey";
    public static final String ORDERID = "orderid";
}
