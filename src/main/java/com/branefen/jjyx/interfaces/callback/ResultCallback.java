package com.branefen.jjyx.interfaces.callback;

/**
 * 结果回调
 */
public interface ResultCallback {

    /**
     * Carries no result value; only close and success are signalled.
     */
    void onClose();

    void onBindSuccess();
}
