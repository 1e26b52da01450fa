/*
 * Runs one POST request off the calling thread through HttpUtil.post and passes the result string
 * to HttpClient.handleResponse along with this thread and the callback. The codes N200U, N200_OUT
 * and N200C, when a network is available, ask ApiConfig.retryBaseUrl() to switch host. A true
 * result reruns run() recursively with the same path, body and headers.
 */
package com.branefen.jjyx.net;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.utils.Logger;

import java.util.Map;

class PostRequestThread extends Thread {
    final HttpClient httpClient;
    String url;
    String body;
    Map<String, String> headers;

    HttpCallback callback;

    public PostRequestThread(HttpClient client, String url, String body, Map headers, HttpCallback callback) {
        super();
        this.httpClient = client;
        this.url = url;
        this.body = body;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public void run() {

        Logger.info("POST最终请求参数==" + url + "?" + body);
        String s = HttpUtil.post(url, body, headers);
        Logger.info("请求返回的信息==" + "请求==" + url + "结果==" + s);
        //若请求失败切存在可换host的情况下，快速进行重试
        if ((s.equals("N200U") || s.equals("N200_OUT") || s.equals("N200C")) && HttpUtil.isNetworkAvailable(WqGamesApi.getInstance().getmActivity())) {
            if (ApiConfig.retryBaseUrl()) {
                run();
            } else {
                httpClient.handleResponse(this, s, callback);
            }
        } else {
            httpClient.handleResponse(this, s, callback);
        }
    }
}
