/*
 * Handles the visitor one-key registration reply: it hides loading, then either shows the user
 * parsed from the full response, with no code check first, or shows the failure message.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.json.JsonUtil;

class OneKeyLoginCallback implements HttpCallback {

    final LoginRequester presenter;

    OneKeyLoginCallback(LoginRequester presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.hideLoading();
        User user = JsonUtil.parseFullUser(result);
        presenter.view.showUser(user);
    }

    @Override
    public void onFailure(String message) {
        presenter.view.hideLoading();
        presenter.view.showError(message);
    }
}
