package com.branefen.jjyx.mvc.callback;

public interface LoadingView {
    /**
     * Same shape as ExitListener and ResultCallback, yet a separate type.
     */
    void onStart();
    void onFinish();
}
