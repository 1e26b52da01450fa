package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.OnAccountActionListener;

class ContainerGiftCallback implements OnAccountActionListener {
    final ContainerActivity activity;

     ContainerGiftCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.exitActivity();
    }

}
