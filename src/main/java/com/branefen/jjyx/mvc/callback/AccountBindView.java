package com.branefen.jjyx.mvc.callback;

import com.branefen.jjyx.bean.User;

public interface AccountBindView {
    /**
     * AccountBindCallback passes the parsed User here without checking its code.
     */
    void showUser(User user);
    void showMessage(String message);
    void hideLoading();
}
