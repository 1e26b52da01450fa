package com.branefen.jjyx.activity;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.interfaces.ActivityLifecycleListener;

class ContainerInitCallback implements ActivityLifecycleListener {
    final ContainerActivity activity;

    ContainerInitCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.clearStack();
        activity.showAccountPage();
    }

    @Override
    public void onLogin() {
        ContainerActivity.access$2900(activity, WqGamesApi.getInstance().getmSdkInitHelp().getUser());
        activity.exitActivity();
    }

    @Override
    public void onLogout() {
        activity.showRecordPage();
    }
}
