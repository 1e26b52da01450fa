package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * Same four methods as UserCallback, but a distinct type that cannot stand in for it.
 */
public interface UserActionCallback {
    void onStart();
    void onSuccess(User user);
    void onFinish();
    void onCancel();
}
