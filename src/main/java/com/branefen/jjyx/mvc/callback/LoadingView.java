package com.branefen.jjyx.mvc.callback;

public interface LoadingView {
    /**
     * Same shape as RefreshCallback and ResultCallback, yet a separate type.
     */
    void onStart();
    void onFinish();
}
