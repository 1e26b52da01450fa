/*
 * Handles the reply to a reset-code request: loading is hidden first, then code 0 marks the code
 * as sent and shows a confirmation, while any other code shows the server msg.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.interfaces.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SendResetCodeCallback implements HttpCallback {

    final ForgotPasswordRequester requester;

    SendResetCodeCallback(ForgotPasswordRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onSuccess(String result) {
        requester.view.hideLoading();
        try {
            JSONObject json = new JSONObject(result);
            // getInt and getString throw on a missing key, so such a body only prints the stack
            // trace and the view gets no message.
            int code = json.getInt("code");
            if (code == 0) {
                requester.view.showCodeSent();
                requester.view.showMessage("验证码已发送!");
            } else {
                String error = json.getString("msg");
                requester.view.showMessage(error);
            }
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
