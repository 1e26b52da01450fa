/*
 * Handles the reply to an auth-code request: a JSON body whose code is 0 hands data.authcode to
 * the login view, and anything else shows the server message or a parse-error text.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.interfaces.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AuthCodeCallback implements HttpCallback {

    final LoginRequester presenter;

    AuthCodeCallback(LoginRequester presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // A missing or non-integer code reads as -1, so it takes the error branch.
            int ok = json.optInt("code", -1);
            if (ok == 0) {
                String code =
                        json.getJSONObject("data").optString("authcode");
                presenter.view.showAuthCode(code);
            } else {
                String error = json.optString("msg");
                presenter.view.showError(error);
                presenter.view.hideLoading();
            }
        } catch (JSONException e) {
            // Loading is hidden only on the error paths here; on success the view is left to
            // handle it.
            presenter.view.hideLoading();
            presenter.view.showError("返回数据为空");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String message) {
        presenter.view.hideLoading();
        presenter.view.showError(message);
    }
}
