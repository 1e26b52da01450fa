package com.branefen.jjyx.interfaces.callback;

/**
 * 单动作回调
 */
public interface SingleActionCallback {
    /**
     * A single hook with no arguments, for pages whose only event is closing.
     */
    void onClose();
}
