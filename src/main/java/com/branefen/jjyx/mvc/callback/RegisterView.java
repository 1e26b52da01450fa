/*
 * View for a registration page that also runs a verification-code countdown.
 */
package com.branefen.jjyx.mvc.callback;

import com.branefen.jjyx.bean.User;

public interface RegisterView {
    void showUser(User user);
    void showMessage(String message);
    void hideLoading();
    void startCountdown();
}
