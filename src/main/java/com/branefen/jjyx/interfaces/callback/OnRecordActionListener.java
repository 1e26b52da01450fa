package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * Same as UserInfoCallback plus onRetry; failure carries no message.
 */
public interface OnRecordActionListener {
    void onStart();
    void onSuccess(User user);
    void onFailure();
    void onCancel();
    void onRetry();
    void onFinish();
}
