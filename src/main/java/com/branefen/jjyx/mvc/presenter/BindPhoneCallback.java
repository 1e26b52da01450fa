/*
 * Receives the bind-phone reply for PhoneVerifyPresenter: success logs the raw body, hides loading
 * and shows the user parsed from it with no code check, while failure hides loading and shows the
 * message.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.json.JsonUtil;
import com.branefen.jjyx.utils.Logger;

class BindPhoneCallback implements HttpCallback {

    final PhoneVerifyPresenter presenter;

    BindPhoneCallback(PhoneVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        Logger.info("绑定手机==" + result);
        presenter.view.hideLoading();
        User user = JsonUtil.parseFullUser(result);
        presenter.view.showUser(user);
    }

    @Override
    public void onFailure(String message) {
        presenter.view.hideLoading();
        presenter.view.showMessage(message);
    }
}
