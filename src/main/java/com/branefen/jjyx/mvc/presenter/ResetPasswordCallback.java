/*
 * Handles the reply to the reset-password code check and passes the outer code, the server message
 * and the inner data.code to the view in one call.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.interfaces.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordCallback implements HttpCallback {

    final ForgotPasswordRequester requester;

    ResetPasswordCallback(ForgotPasswordRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int code = json.optInt("code"); // Common出错
            String error = json.optString("msg"); // Common出错
            // Stays 0 unless the outer code is 0, so the view sees rcode 0 for every outer
            // failure.
            int rcode = 0;
            if (code == 0) {
                JSONObject resp = json.getJSONObject("data");
                rcode = resp.optInt("code"); // 修改密码结果
            }
            requester.view.showResetResult(code, error, rcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String message) {
        requester.view.hideLoading();
        requester.view.showMessage(message);
    }
}
