package com.branefen.jjyx.interfaces.callback;

/**
 * 数据对的回调
 */
public interface ResetPasswordListener {
    void onBack();
    /**
     * Same two-String shape as IdentityListener's onVerified: the mobile and the new password.
     */
    void onResetSuccess(String mobile, String password);
    void onClose();
}
