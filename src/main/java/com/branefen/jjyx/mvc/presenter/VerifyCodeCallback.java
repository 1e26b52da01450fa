/*
 * Handles the code-sending reply for a RegisterRequester's view: loading ends, code 0 shows the
 * sent message and starts the countdown, and other codes show the server's msg.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.interfaces.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeCallback implements HttpCallback {

    final RegisterRequester presenter;

    VerifyCodeCallback(RegisterRequester presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        presenter.view.hideLoading();
        try {
            JSONObject json = new JSONObject(body);
            int code = json.getInt("code");
            if (code == 0) {
                presenter.view.showMessage("验证码已发送!");
                presenter.view.startCountdown();
            } else {
                // msg is read with getString only on failure, so a failure body without msg
                // throws, and the catch shows nothing.
                String msg = json.getString("msg");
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
