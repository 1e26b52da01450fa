package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.OnAccountActionListener;

class ContainerBackCallback implements OnAccountActionListener {
    final ContainerActivity activity;

     ContainerBackCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.exitActivity();
    }

}
