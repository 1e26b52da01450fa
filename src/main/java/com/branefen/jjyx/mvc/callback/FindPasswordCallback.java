package com.branefen.jjyx.mvc.callback;

import java.util.List;

public interface FindPasswordCallback {
    void onStart();
    void onFinish();
    void onList(List<String> list);
    void onMessage(String msg);
    /**
     * The code arrives with a token and a pageCount in one call.
     */
    void onCode(int code, String token, int pageCount);
}
