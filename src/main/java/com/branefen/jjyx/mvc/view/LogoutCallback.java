/*
 * Handles the logout request's result for LogoutView. Both outcomes hide the loading view that the
 * confirm tap showed; then success notifies the listener and failure toasts the error text.
 */
package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.interfaces.HttpCallback;

class LogoutCallback implements HttpCallback {
    final LogoutView logoutView;

    LogoutCallback(LogoutView logoutView) {
        this.logoutView = logoutView;
    }

    @Override
    public void onSuccess(String response) {
        this.logoutView.hud.hideLoading();
        this.logoutView.callback.onLogoutSuccess();
    }

    @Override
    public void onFailure(String errorMessage) {
        this.logoutView.hud.hideLoading();
        this.logoutView.hud.showToast(errorMessage);
    }
}
