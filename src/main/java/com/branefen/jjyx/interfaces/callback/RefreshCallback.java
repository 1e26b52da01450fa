package com.branefen.jjyx.interfaces.callback;

/**
 * 刷新回调
 */
public interface RefreshCallback {
    /**
     * Only bracketing hooks; refreshed data does not pass through here.
     */
    void onStart();
    void onFinish();
}
