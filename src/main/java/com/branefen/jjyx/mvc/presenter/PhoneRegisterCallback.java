/*
 * Turns the reply to a RegisterRequester registration into view calls: a full User on success, or
 * a message on failure.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.json.JsonUtil;

/**
 * Handles phone registration. The parsed User goes to showUser without any result-code check.
 */
class PhoneRegisterCallback implements HttpCallback {

    final RegisterRequester presenter;

    PhoneRegisterCallback(RegisterRequester presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        // Unlike the failure path, success does not call hideLoading here, so the loading state
        // ends only if showUser ends it.
        User user = JsonUtil.parseFullUser(result);
        presenter.view.showUser(user);
    }

    @Override
    public void onFailure(String message) {
        presenter.view.hideLoading();
        presenter.view.showMessage(message);
    }
}
