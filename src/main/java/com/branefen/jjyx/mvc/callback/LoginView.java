package com.branefen.jjyx.mvc.callback;

import com.branefen.jjyx.bean.User;

public interface LoginView {
    void showUser(User user);
    void showAuthCode(String authCode);
    /**
     * Has showError beside showAuthCode, unlike AccountBindView's showMessage.
     */
    void showError(String error);
    void hideLoading();
}
