package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * 操作回调
 */
public interface OnLoginActionListener {
    void onRegister();
    /**
     * A failed login's code is passed apart from the onLoginSuccess result.
     */
    void onLoginFailed(int code);
    void onLoginSuccess(User user);
    void onForgotPassword(String loginName);
    void onClose();
}
