/*
 * Receives SDK events by int id, such as logout and child switch.
 */
package com.branefen.jjyx.interfaces;

import android.os.Bundle;

/**
 * SDK事件回调(登录、支付、注销等), data 可为空
 */
public interface OnSDKEventListener {
    void onEvent(int event, Bundle data);
}
