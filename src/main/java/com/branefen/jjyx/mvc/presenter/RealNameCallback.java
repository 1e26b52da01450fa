/*
 * Reads the real-name verification reply into the code and message fields, then updates the view:
 * code 0 marks the user verified and shows a success text, codes 1 to 10 show a numbered system
 * error, and other codes show the server message.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.interfaces.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RealNameCallback implements HttpCallback {

    final RealNameRequester requester;

    RealNameCallback(RealNameRequester requester) {
        this.requester = requester;
    }

    /**
     * Written by each onSuccess call and read back in that same call to choose the view update.
     */
    public String message;
    public int code;

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            code = json.optInt("code"); // Common出错
            message = json.optString("msg"); // Common出错
        } catch (JSONException e) {
            // An unreadable body is a failure, not a code 0.
            code = -1;
            message = "返回数据为空";
            e.printStackTrace();
        }
        if (requester.view != null) {
            requester.view.hideLoading();
            if (code == 0) {
                requester.view.showVerified();
                requester.view.showMessage("实名认证成功");
            } else if (code > 0 && code <= 10) {
                // For example code 7 shows 系统错误(7); the -1 set on a parse failure falls through to
                // the message branch.
                requester.view.showMessage(String.format("系统错误(%s)", code));
            } else {
                requester.view.showMessage(message);
            }
        }
    }

    @Override
    public void onFailure(String message) {
        if (requester.view != null) {
            requester.view.hideLoading();
            requester.view.showMessage(message);
        }
    }
}
