package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

public interface UserInfoCallback {
    void onStart();
    void onSuccess(User user);
    /**
     * onFailure takes no message, unlike HttpCallback's onFailure(String).
     */
    void onFailure();
    void onCancel();
    void onFinish();
}
