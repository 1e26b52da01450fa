package com.branefen.jjyx.mvc.callback;

import java.util.List;

public interface FindPasswordCallback {
    void showCodeSent();
    void hideLoading();
    void showServicePhones(List<String> list);
    void showMessage(String msg);
    /**
     * The outer code arrives with its message and the inner result code in one call.
     */
    void showResetResult(int code, String msg, int resultCode);
}
