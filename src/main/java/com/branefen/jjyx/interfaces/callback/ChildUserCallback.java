package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * 子账号页面回调
 */
public interface ChildUserCallback {
    void onClose();
    /**
     * Called with the chosen sub-account as a User.ChildUser.
     */
    void onSelect(User.ChildUser childUser);
}
