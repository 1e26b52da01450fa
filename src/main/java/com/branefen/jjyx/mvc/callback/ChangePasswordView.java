/*
 * View fed by ChangePasswordCallback: hides loading, then shows a User or a message.
 */
package com.branefen.jjyx.mvc.callback;

import com.branefen.jjyx.bean.User;

public interface ChangePasswordView {
    void hideLoading();
    void showUser(User user);
    void showMessage(String message);
}
