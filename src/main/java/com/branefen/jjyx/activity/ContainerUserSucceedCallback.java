/*
 * Handles the logged-in user page. Change account clears the stack and then shows the account
 * page, enter game reports the current SDK user and exits, and add child shows the record page.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.interfaces.callback.UserSucceedListener;

class ContainerUserSucceedCallback implements UserSucceedListener {
    final ContainerActivity activity;

    ContainerUserSucceedCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChangeAccount() {
        activity.clearStack();
        activity.showAccountPage();
    }

    @Override
    public void onEnterGame() {
        // Login success is reported before the activity exits.
        ContainerActivity.callOnLoginSuccess(activity, WqGamesApi.getInstance().getmSdkInitHelp().getUser());
        activity.exitActivity();
    }

    @Override
    public void onAddChild() {
        activity.showRecordPage();
    }
}
