/*
 * Set by ShareUserStore.saveUser so a save starts only after the stored list loads; it starts a
 * SaveUsersTask with the store, the new user and that list, which may be null.
 */
package com.branefen.jjyx.share;

import com.branefen.jjyx.bean.ShareUser;

import java.util.List;

class ShareUserSaveCallback implements UserListCallback {
    final ShareUserStore store;

    final ShareUser user;

    ShareUserSaveCallback(ShareUserStore store,ShareUser user) {
        this.store=store;
        this.user=user;
    }

    @Override
    public void onUsersUpdated(List<ShareUser> users) {
        SaveUsersTask task=new SaveUsersTask(store,user,users);
        task.start();
    }
}
