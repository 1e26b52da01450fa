/*
 * Handles the server reply to the add-child request sent from AddChildView2. It first hides the
 * loading indicator, then turns a success reply into a child account that goes to the view's
 * listener, or shows a toast for an error code or a failed request.
 */
package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AddChildCallback implements HttpCallback {
    AddChildCallback(AddChildView2 host) {
        this.owner = host;
    }

    final AddChildView2 owner;

    @Override
    public void onSuccess(String result) {
        owner.loadingView.hideLoading();
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            // optInt yields 0 when "code" is absent, so such a reply counts as success; a missing
            // "data" or "suser" object then throws and is only logged. Codes above 10 show the
            // server's msg, and others (e.g. 3 or -1) show the code.
            if (code == 0) {
                jsonObject = jsonObject.getJSONObject("data");
                jsonObject = jsonObject.getJSONObject("suser");
                User.ChildUser user = new User.ChildUser();
                user.setSuid(jsonObject.optString("suid"));
                user.setName(jsonObject.optString("sname"));
                user.setStatus(jsonObject.optInt("status"));
                if (owner.callback != null) {
                    owner.callback.onChildAdded(user);
                }
            } else if (code > 10) {
                owner.loadingView.showToast(msg);
            } else {
                owner.loadingView.showToast(String.format("系统错误(%s)", code));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String msg) {
        owner.loadingView.hideLoading();
        owner.loadingView.showToast(msg);
    }
}
