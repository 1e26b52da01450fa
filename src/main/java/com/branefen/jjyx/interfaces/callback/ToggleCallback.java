package com.branefen.jjyx.interfaces.callback;

/**
 * 开关切换回调
 */
public interface ToggleCallback {
    /**
     * Each state has its own hook; neither receives a boolean.
     */
    void onOn();
    void onOff();
}
