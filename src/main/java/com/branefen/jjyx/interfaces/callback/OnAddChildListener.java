package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * 子账号页面回调
 */
public interface OnAddChildListener {
    void onCancel();
    /**
     * Called with the added sub-account as a User.ChildUser.
     */
    void onChildAdded(User.ChildUser childUser);
}
