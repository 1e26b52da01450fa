/*
 * View for PhoneVerifyPresenter's callbacks: user, message, loading end and code countdown.
 */
package com.branefen.jjyx.mvc.callback;

import com.branefen.jjyx.bean.User;

public interface PhoneVerifyView {
    void showUser(User user);
    void showMessage(String s);
    void hideLoading();
    void startCountdown();
}
