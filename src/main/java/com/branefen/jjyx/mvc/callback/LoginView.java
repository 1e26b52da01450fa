package com.branefen.jjyx.mvc.callback;

import com.branefen.jjyx.bean.User;

public interface LoginView {
    void showUser(User user);
    void showMessage(String message);
    /**
     * Has showError beside showMessage, unlike AccountLoginView.
     */
    void showError(String error);
    void hideLoading();
}
