/*
 * Delivers the results of LoadShareUsersThread to the store's current listener on the handler's
 * looper thread: what 1 passes the parsed list, what 2 passes null, and other codes are ignored.
 */
package com.branefen.jjyx.share;

import android.os.Handler;
import android.os.Message;

import com.branefen.jjyx.bean.ShareUser;

import java.util.List;

class ShareUserHandler extends Handler {
    final ShareUserStore store;

    ShareUserHandler(ShareUserStore store) {
        this.store=store;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                List<ShareUser> users= (List<ShareUser>) msg.obj;
                if (store.listener!=null)
                    store.listener.onUsersUpdated(users);
                break;
            case 2:
                if (store.listener!=null)
                    store.listener.onUsersUpdated(null);
                break;
        }

    }
}
