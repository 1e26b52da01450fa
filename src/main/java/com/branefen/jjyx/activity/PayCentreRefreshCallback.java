/*
 * When told to refresh, pops the top page of the PayActivity held by the enclosing person-centre
 * callback.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.LogoutRefreshListener;

class PayCentreRefreshCallback implements LogoutRefreshListener {
    final PayPersonCentreCallback parent;

    PayCentreRefreshCallback(PayPersonCentreCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRefresh() {
        parent.activity.popPage();
    }
}
