/*
 * Handles the reply to an account-bind request and drives the presenter's view. Both outcomes hide
 * the loading indicator first. Success then shows the User parsed from the body, and failure shows
 * the message.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.json.JsonUtil;

class AccountBindCallback implements HttpCallback {

    final AccountBindPresenter presenter;

    /**
     * The view is read from the presenter each time a reply arrives, not captured here.
     */
    AccountBindCallback(AccountBindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        presenter.view.hideLoading();
        User user = JsonUtil.parseFullUser(body);
        // The User is shown whatever its code, so the view must judge success.
        presenter.view.showUser(user);
    }

    @Override
    public void onFailure(String msg) {
        presenter.view.hideLoading();
        presenter.view.showMessage(msg);
    }
}
