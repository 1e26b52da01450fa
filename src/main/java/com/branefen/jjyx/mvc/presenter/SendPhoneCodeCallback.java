/*
 * Handles replies to PhoneVerifyPresenter.sendBindCode. The raw body is logged and loading ends.
 * Code 0 shows the sent message before starting the countdown, while other codes show msg.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class SendPhoneCodeCallback implements HttpCallback {

    final PhoneVerifyPresenter presenter;

    SendPhoneCodeCallback(PhoneVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        Logger.info("绑定手机=="+body);
        presenter.view.hideLoading();
        try {
            JSONObject json = new JSONObject(body);
            int code = json.getInt("code");
            // optString keeps a missing msg from throwing; only a missing or non-int code reaches
            // the catch, which prints the exception and shows nothing.
            String msg = json.optString("msg");
            if (code == 0) {
                presenter.view.showMessage("验证码已发送!");
                presenter.view.startCountdown();
            } else {
                presenter.view.showMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String msg) {
        presenter.view.hideLoading();
        presenter.view.showMessage(msg);
    }
}
