/*
 * Finishes a password login: the reply is parsed into a user, which is then given the username and
 * plain password the caller typed before it goes to the view; failure just hides loading and shows
 * the message.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.json.JsonUtil;

class PasswordLoginCallback implements HttpCallback {

    final LoginRequester presenter;
    final String username;
    final String password;

    PasswordLoginCallback(LoginRequester presenter, String username,
                          String password) {
        this.presenter = presenter;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.hideLoading();
        User user = JsonUtil.parseUser(result);
        // Both values come from what was captured when the request was sent, not from the reply.
        user.setmName(username);
        user.setmPass(password);

        presenter.view.showUser(user);
    }

    @Override
    public void onFailure(String message) {
        presenter.view.hideLoading();
        presenter.view.showError(message);
    }
}
