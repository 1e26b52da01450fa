package com.branefen.jjyx.interfaces.callback;

/**
 * 协议回调
 */
public interface AgreementCallback {
    /**
     * Only agreement is reported; there is no hook for declining.
     */
    void onAgree();
}
