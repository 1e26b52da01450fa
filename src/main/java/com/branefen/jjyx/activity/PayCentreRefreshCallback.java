package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.OnLoadingListener;

class PayCentreRefreshCallback implements OnLoadingListener {
    final PayCentreNavCallback parent;

    PayCentreRefreshCallback(PayCentreNavCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRefresh() {
        parent.activity.popPage();
    }
}
