package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * Same shape as UpdatePhoneListener, but a distinct type that cannot stand in for it.
 */
public interface UserUpListener {
    void onGoPhoneLogin();
    void onUserUpSuccess(User user);
    void onShowAgreement();
    void onClose();
}
