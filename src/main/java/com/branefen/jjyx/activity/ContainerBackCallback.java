package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.CloseListener;

class ContainerBackCallback implements CloseListener {
    final ContainerActivity activity;

     ContainerBackCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.exitActivity();
    }

}
