package com.branefen.jjyx.interfaces.callback;

/**
 * 数据对的回调
 */
public interface PairCallback {
    void onStart();
    /**
     * Same onResult signature as KeyValueCallback, with an added onFinish.
     */
    void onResult(String key, String value);
    void onFinish();
}
