package com.branefen.jjyx.interfaces.callback;

/**
 * 该接口定义为键值对回调
 */
public interface KeyValueCallback {
    void onStart();
    /**
     * Same onResult shape as PairCallback, which also has onFinish.
     */
    void onResult(String key, String value);
}
