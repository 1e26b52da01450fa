package com.branefen.jjyx.interfaces.callback;

/**
 * 协议回调
 */
public interface AgreementCallback {
    /**
     * Only closing is reported; there is no hook for declining.
     */
    void onClose();
}
