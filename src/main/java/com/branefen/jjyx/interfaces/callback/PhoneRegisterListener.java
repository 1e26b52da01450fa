package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

public interface PhoneRegisterListener {
    void onQuickRegister();
    void onRegisterSuccess(User user);
    /**
     * onBack returns to the page below; onClose leaves the SDK.
     */
    void onBack();
    void onClose();
    void onAgreement();
}
