package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * No failure or cancel hook, only start, success and finish.
 */
public interface UserDataCallback {
    void onStart();
    void onSuccess(User user);
    void onFinish();
}
