package com.branefen.jjyx.mvc.callback;

/**
 * What RealNameRequester reports back to the real-name page.
 */
public interface RealNameView {
    void hideLoading();
    void showVerified();
    void showMessage(String message);
}
