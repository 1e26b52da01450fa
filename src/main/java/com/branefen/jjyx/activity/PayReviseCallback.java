/*
 * Handles the revise page in PayActivity. Close pops one page. Success first stores the returned
 * user in the SDK, then pops.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.UserResultCallback;

class PayReviseCallback implements UserResultCallback {
    final PayActivity activity;

    PayReviseCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.popPage();
    }

    @Override
    public void onSuccess(User user) {

        WqGamesApi.getInstance().getmSdkInitHelp().updateUserInfo(user);
        activity.popPage();
    }
}
