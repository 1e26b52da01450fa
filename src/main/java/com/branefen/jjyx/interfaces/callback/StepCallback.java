package com.branefen.jjyx.interfaces.callback;

public interface StepCallback {
    /**
     * No step index is passed; implementers track progress themselves.
     */
    void onStart();
    void onNext();
    void onEnd();
}
