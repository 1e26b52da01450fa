/*
 * Handles the server reply to WqGamesApi.logout: success mirrors ForcedOfflineCallback's local
 * teardown without finishing activities or touching the dialog, and failure only toasts the
 * server's message.
 */
package com.branefen.jjyx;

import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.view.floating.FloatWindowManager;

class LogoutCallback implements HttpCallback {
    final WqGamesApi api;

    LogoutCallback(WqGamesApi api) {
        this.api = api;
    }

    @Override
    public void onSuccess(String result) {
        // Setting checked makes the next login start ContainerActivity with intent_type 1 rather
        // than 2.
        api.mSdkInitHelp.checked = true;
        if (api.onSDKEventListener != null) {
            api.onSDKEventListener.onEvent(ISDKEventCode.CODE_LOGOUT, null);
        }
        WqGamesApi.getInstance().getmSdkInitHelp().clearUser();
        FloatWindowManager.getInstance(WqGamesApi.getInstance().getmActivity()).hide();
        WqGamesApi.getInstance().getmSdkInitHelp().setInitialized(false);
    }

    @Override
    public void onFailure(String result) {
        api.toastShow(result);
    }
}
