package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

public interface UserResultCallback {
    /**
     * Only close and success; there is no failure or finish hook.
     */
    void onClose();
    void onSuccess(User user);
}
