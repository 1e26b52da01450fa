/*
 * Handles replies to BindPhonePresenter.bindPhone. A success body is parsed into a full User and
 * handed to the view without checking its code. A failure ends loading and shows the message.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.json.JsonUtil;

class BindCallback implements HttpCallback {

    final BindPhonePresenter presenter;

    BindCallback(BindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        User user = JsonUtil.parseFullUser(body);
        presenter.view.showUser(user);
    }

    @Override
    public void onFailure(String msg) {
        presenter.view.hideLoading();
        presenter.view.showMessage(msg);
    }
}
