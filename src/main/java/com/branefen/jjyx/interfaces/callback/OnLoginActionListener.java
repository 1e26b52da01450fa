package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * 操作回调
 */
public interface OnLoginActionListener {
    void onStart();
    /**
     * A numeric code is passed apart from the onSuccess and onFailure results.
     */
    void onCode(int code);
    void onSuccess(User user);
    void onFailure(String msg);
    void onFinish();
}
