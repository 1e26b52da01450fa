package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * Matches UserActionCallback method for method, yet an implementation of one is not the other.
 */
public interface UserCallback {
    void onStart();
    void onSuccess(User user);
    void onFinish();
    void onCancel();
}
