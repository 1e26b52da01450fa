package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * No failure hook: a failed refresh shows the login page or asks for a new login.
 */
public interface QuickLoginListener {
    void showLoginView();
    void onLoginSuccess(User user);
    void onRelogin();
}
