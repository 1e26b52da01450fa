/*
 * Relays the reply to a PhoneVerifyPresenter request into that presenter's view: a successful
 * reply is parsed as a full User and shown, and a failed one shows its message.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.json.JsonUtil;

class UnbindPhoneCallback implements HttpCallback {

    /**
     * The view is reached through this presenter when each reply arrives.
     */
    final PhoneVerifyPresenter presenter;

    UnbindPhoneCallback(PhoneVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        presenter.view.hideLoading();
        User user = JsonUtil.parseFullUser(body);
        // Shows the parsed User whatever its code; hideLoading runs first in both paths.
        presenter.view.showUser(user);
    }

    @Override
    public void onFailure(String msg) {
        presenter.view.hideLoading();
        presenter.view.showMessage(msg);
    }
}
