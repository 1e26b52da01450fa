/*
 * Reports an account registration reply. In both cases loading ends first. A success body is then
 * parsed into a full User for the view, and a failure shows its message.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.json.JsonUtil;

class RegisterCallback implements HttpCallback {

    final RegisterPresenter presenter;

    RegisterCallback(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        presenter.view.hideLoading();
        User user = JsonUtil.parseFullUser(body);
        presenter.view.showUser(user);
    }

    @Override
    public void onFailure(String msg) {
        presenter.view.hideLoading();
        presenter.view.showMessage(msg);
    }
}
