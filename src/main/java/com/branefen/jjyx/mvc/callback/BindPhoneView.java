/*
 * View driven by BindPhonePresenter's callbacks: user, message, loading end, countdown.
 */
package com.branefen.jjyx.mvc.callback;

import com.branefen.jjyx.bean.User;

public interface BindPhoneView {
    void showUser(User user);
    void showMessage(String message);
    void hideLoading();
    void startCountdown();
}
