package com.branefen.jjyx.activity;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.OnRecordActionListener;

class ContainerNavCallback implements OnRecordActionListener {
    final ContainerActivity activity;

     ContainerNavCallback(ContainerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClose() {
        activity.popPage();
    }

    @Override
    public void onUserChanged(User user) {
        activity.onUserLoaded(user);
    }

    @Override
    public void onClose2() {
        activity.popPage();
    }

    @Override
    public void onOpenPage() {
        activity.popPageWithAnim();
    }



    @Override
    public void onBack() {
        activity.exitActivity();
    }

    @Override
    public void onExit() {
        activity.showBtPage();
    }




}
