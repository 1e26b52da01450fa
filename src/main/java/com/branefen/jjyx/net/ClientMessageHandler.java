/*
 * Carries HTTP results from HttpClient's worker threads to the looper thread this handler was
 * created on. Each message has a what code: 1 for post results, 2 for get results, 3 for a
 * forced-offline notice. The callback travels in obj and the text under the result key. Results go
 * to the callback, and notices go to WqGamesApi.forcedOffline.
 */
package com.branefen.jjyx.net;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.HttpCallback;

class ClientMessageHandler extends Handler{

    final HttpClient client;

    ClientMessageHandler(HttpClient httpClient){
        this.client = httpClient;
    }

    @Override
    public void handleMessage(Message msg) {

        // Every delivered message ends the current failure cycle, so the shared host retry counter
        // starts from 0 for the next request.
        ApiConfig.resetRetryCount();

        switch (msg.what) {

            case 1://HttpClient.getInstance().post 请求

                // The callback may be null; each branch checks it before calling.
                HttpCallback callback = (HttpCallback) msg.obj;
                String result = msg.getData().getString("result");

                // Only text containing both braces counts as success and is passed raw to
                // onSuccess. Null, empty or any other text calls onFailure with an empty message.
                if (TextUtils.isEmpty(result)) {
                    if (callback != null) {
                        callback.onFailure("");
                    }
                } else if (result.equals("")) {
                    if (callback != null) {
                        callback.onFailure("");
                    }
                } else if (result.contains("{") && result.contains("}")) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else if (result.equals("N200_OUT")) {
                    if (callback != null) {
                        callback.onFailure("");
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure("");
                    }
                }

                break;
            case 2://HttpClient.getInstance().get 请求

                HttpCallback callback2 = (HttpCallback) msg.obj;
                String result2 = msg.getData().getString("result");

                if (TextUtils.isEmpty(result2)) {
                    if (callback2 != null) {
                        callback2.onFailure("");
                    }
                } else if (result2.equals("")) {
                    if (callback2 != null) {
                        callback2.onFailure("");
                    }
                } else if (result2.equals("")) {
                    if (callback2 != null) {
                        callback2.onFailure("无法链接服务器");
                    }
                } else if (result2.contains("{") && result2.contains("}")) {

                    if (callback2 != null) {
                        callback2.onSuccess(result2);
                    }
                } else {
                    if (callback2 != null) {
                        callback2.onFailure("");
                    }
                }


                break;
            case 3:

                // Holds the server's message, or the default text that HttpClient chose when the
                // server sent none.
                String offlineMessage = msg.getData().getString("result");

                WqGamesApi.getInstance().forcedOffline(offlineMessage);

                break;
            default:
                break;
        }
    }
}
