/*
 * Handles the code-sending reply for BindPhonePresenter: code 0 starts the countdown and then
 * shows that the code was sent, while other codes show the server's msg.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.interfaces.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SendBindCodeCallback implements HttpCallback {

    final BindPhonePresenter presenter;

    SendBindCodeCallback(BindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        // Loading ends before parsing, so a body that is not JSON or lacks an int code only prints
        // the exception and shows no message.
        presenter.view.hideLoading();
        try {
            JSONObject json = new JSONObject(body);
            int code = json.getInt("code");
            String message = json.optString("msg");
            if (code == 0) {
                presenter.view.startCountdown();
                presenter.view.showMessage("验证码已发送!");
            } else {
                presenter.view.showMessage(message);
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
