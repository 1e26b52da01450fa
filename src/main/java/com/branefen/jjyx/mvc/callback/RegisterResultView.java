/*
 * View that RegisterCallback feeds: it hides loading, then shows a User or a failure message.
 */
package com.branefen.jjyx.mvc.callback;

import com.branefen.jjyx.bean.User;

public interface RegisterResultView {
    void showUser(User user);
    void showMessage(String message);
    void hideLoading();
}
