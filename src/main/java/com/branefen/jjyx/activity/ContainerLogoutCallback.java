/*
 * Handles the logout confirmation page. Cancel pops it. Success resets the SDK-wide state held by
 * WqGamesApi, notifies the game, hides the floating window and then pops the page.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.interfaces.OnSDKEventListener;
import com.branefen.jjyx.interfaces.callback.OnLogoutListener;
import com.branefen.jjyx.view.floating.FloatWindowManager;

class ContainerLogoutCallback implements OnLogoutListener {
    final ContainerActivity activity;

    ContainerLogoutCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.popPage();
    }

    @Override
    public void onLogoutSuccess() {
        // The static refresh listener fires at most once per registration, because it is set to
        // null right after it runs.
        if(ContainerActivity.logoutRefreshListener!=null) {
            ContainerActivity.logoutRefreshListener.onRefresh();
            ContainerActivity.logoutRefreshListener = null;
        }
        WqGamesApi.getInstance().getmSdkInitHelp().checked = true;
        OnSDKEventListener listener =  WqGamesApi.getInstance().getOnSDKEventListener();
        if(listener!=null) {
            // The game's logout event is sent before clearUser runs.
            listener.onEvent(ISDKEventCode.CODE_LOGOUT, null);
        }
        WqGamesApi.getInstance().getmSdkInitHelp().clearUser();
        FloatWindowManager.getInstance(WqGamesApi.getInstance().getmActivity()).hide();
        WqGamesApi.getInstance().getmSdkInitHelp().setInitialized(false);
        activity.popPage();

    }
}
