package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * Same as PhoneRegisterListener plus onHaveAccount; onBack returns a page, onClose leaves the SDK.
 */
public interface OnRegisterActionListener {
    void onPhoneLogin();
    void onRegisterSuccess(User user);
    void onBack();
    void onClose();
    void onHaveAccount();
    void onShowAgreement();
}
