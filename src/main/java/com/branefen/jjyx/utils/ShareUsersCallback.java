/*
 * Stores the shared-user list loaded by ShareUserStore in SessionManager.shareUsers, replacing any
 * earlier list, so getShareUsers returns it from then on.
 */
package com.branefen.jjyx.utils;

import com.branefen.jjyx.bean.ShareUser;
import com.branefen.jjyx.share.UserListCallback;

import java.util.List;

class ShareUsersCallback implements UserListCallback {
    final SessionManager owner;

    ShareUsersCallback(SessionManager owner) {
        this.owner = owner;
    }

    @Override
    public void onUsersUpdated(List<ShareUser> users) {
        this.owner.shareUsers = users;
    }
}
