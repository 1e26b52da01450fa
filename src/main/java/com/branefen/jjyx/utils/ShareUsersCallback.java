package com.branefen.jjyx.utils;

import com.branefen.jjyx.bean.ShareUser;
import com.branefen.jjyx.share.ShareUserListCallback;

import java.util.List;

class ShareUsersCallback implements ShareUserListCallback {
    final SessionManager owner;

    ShareUsersCallback(SessionManager owner) {
        this.owner = owner;
    }

    @Override
    public void onUsersUpdated(List<ShareUser> users) {
        this.owner.shareUsers = users;
    }
}
