package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * Matches UserUpListener in shape, yet an implementation of one is not the other.
 */
public interface UpdatePhoneListener {
    void onBack();
    void onSuccess(User user);
    void onAgreement();
    void onClose();
}
