package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

public interface UserResultCallback {
    /**
     * Only start and success; there is no failure or finish hook.
     */
    void onStart();
    void onSuccess(User user);
}
