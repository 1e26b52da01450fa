/*
 * Runs one GET request off the calling thread through HttpUtil.get, then passes the raw result
 * string to HttpClient.handleGetResponse along with this thread and the callback. If the result is
 * N200U, N200_OUT or N200C and the device has a network, ApiConfig.retryBaseUrl() is asked to
 * switch host, and a true result repeats run() on this same thread.
 */
package com.branefen.jjyx.net;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.utils.Logger;

import java.util.Map;

/**
 * Get请求线程
 */
class GetRequestThread extends Thread {
    final HttpClient httpClient;
    String params;
    HttpCallback callback;
    Map<String, String> headers;

    public GetRequestThread(HttpClient client, String params, Map headers, HttpCallback callback) {
        super();
        this.httpClient = client;
        this.params = params;
        this.callback = callback;
        this.headers = headers;
    }

    @Override
    public void run() {
        Logger.info("GET最终请求参数==" + params);
        String response = HttpUtil.get(params, headers);
        Logger.info("请求返回的信息==" + response);
        //若请求失败切存在可换host的情况下，快速进行重试
        if ((response.equals("N200U") || response.equals("N200_OUT") || response.equals("N200C")) && HttpUtil.isNetworkAvailable(WqGamesApi.getInstance().getmActivity())) {
            if (ApiConfig.retryBaseUrl()) {
                // The retry is recursive, so each host switch adds a stack frame. HttpUtil.get
                // reads ApiConfig.getBaseUrl() again on each call, so the new host is used.
                run();
            } else {
                httpClient.handleGetResponse(this, response, callback);
            }
        } else {
            httpClient.handleGetResponse(this, response, callback);
        }
    }
}
