package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

public interface ChildUserListCallback {
    void onLoad();
    /**
     * Only onSelect carries data, the chosen User.ChildUser; onLoad and onFinish take none.
     */
    void onSelect(User.ChildUser childUser);
    void onFinish();
}
