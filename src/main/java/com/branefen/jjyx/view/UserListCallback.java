/*
 * Receives the loaded users and picks what the panel shows. If saved users exist, the normal list
 * is used with the first user selected and login state updated. On a first launch with no saved
 * users, share users are shown instead, with the first one selected. Otherwise the host is told
 * the list is empty.
 */
package com.branefen.jjyx.view;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;

import java.util.List;

/**
 * 加载完所有的用户后触发的回调函数。
 *
 */
class UserListCallback implements com.branefen.jjyx.interfaces.UserListCallback {
    final UserListPanel panel;
    UserListCallback(UserListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onUsersLoaded(List<User> u) {
        panel.users = u;
        panel.shareUsers = WqGamesApi.getInstance().getmSdkInitHelp().getShareUsers();
        // The adapter's default selection of 0 matches the onUserSelected(0, ...) call that
        // follows.
        if (panel.users != null && panel.users.size() >= 1) {
            panel.adapter = new UserListAdapter(panel, panel.context, panel.users);
            panel.listView.setAdapter(panel.adapter);
            //默认自动选中第一个，并指定为登录用户
            panel.listener.onUserSelected(0, u.get(0));

            //fix list view layout parameters
            panel.refreshListHeight();

            panel.updateLoginState();
        } else if (WqGamesApi.getInstance().getmSdkInitHelp().firstLaunch && panel.shareUsers != null
                && panel.shareUsers.size() > 0) {
            panel.adapter = new UserListAdapter(panel, panel.shareUsers, panel.context);
            panel.listView.setAdapter(panel.adapter);
            panel.listener.onShareUserSelected(0, panel.shareUsers.get(0));

            panel.refreshListHeight();
        } else {
            // The call passes false, meaning no users.
            panel.listener.onListEmptyChanged(false);
        }
    }
}
