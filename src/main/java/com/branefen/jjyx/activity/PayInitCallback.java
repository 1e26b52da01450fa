package com.branefen.jjyx.activity;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.ReviseListener;

class PayInitCallback implements ReviseListener {
    final PayActivity activity;

    PayInitCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.popPage();
    }

    @Override
    public void onUserLogin(User user) {

        WqGamesApi.getInstance().getmSdkInitHelp().updateUser(user);
        activity.popPage();
    }
}
