package com.branefen.jjyx.interfaces.callback;

/**
 * 结果回调
 */
public interface ResultCallback {

    /**
     * Carries no result value; only start and finish are signalled.
     */
    void onStart();

    void onFinish();
}
