/*
 * Handles the reply to UserSucceedView's explanation request. It hides the loading indicator,
 * fills the shared noticeDialog with the returned name and content, and shows it.
 */
package com.branefen.jjyx.mvc.view;

import android.text.TextUtils;

import com.branefen.jjyx.interfaces.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class NoticeCallback implements HttpCallback {
    NoticeCallback(UserSucceedView host) {
        this.owner = host;
    }

    final UserSucceedView owner;

    @Override
    public void onSuccess(String result) {
        owner.loadingView.hideLoading();
        try {
            JSONObject json = new JSONObject(result);
            String content = json.optString("content");
            // Turns each two-character backslash-n sequence into a real line break, so content
            // with a backslash and n between two words shows them on two lines.
            if (!TextUtils.isEmpty(content) && content.indexOf("\\n") >= 0) {
                content = content.replace("\\n", "\n");
            }
            // Relies on UserSucceedView creating noticeDialog before it sends the request; a reply
            // that fails to parse only logs, and no dialog appears.
            owner.noticeDialog.setTitle(json.optString("name"));
            owner.noticeDialog.setInfo(content);
            owner.noticeDialog.show();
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
