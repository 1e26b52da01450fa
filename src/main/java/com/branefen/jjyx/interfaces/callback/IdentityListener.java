package com.branefen.jjyx.interfaces.callback;

/**
 * 该接口定义为键值对回调
 */
public interface IdentityListener {
    void onClose();
    /**
     * Same shape as ResetPasswordListener's result: the verified name and the masked card id.
     */
    void onVerified(String name, String cardId);
}
