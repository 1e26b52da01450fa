package com.branefen.jjyx.interfaces;

/**
 * 初始化结果回调
 * status 9 = 成功, 16 = 失败
 */
public interface OnInitSdkListener {
    void onEvent(int code, int status);
}
