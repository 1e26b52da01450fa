/*
 * Events the user list panel sends its host: row selections, empty-list changes, and whether login
 * is enabled.
 */
package com.branefen.jjyx.view;

import com.branefen.jjyx.bean.ShareUser;
import com.branefen.jjyx.bean.User;

public interface UserListListener {
    void onUserSelected(int position, User user);
    void onShareUserSelected(int position, ShareUser shareUser);
    void onListEmptyChanged(boolean hasUsers);
    void setLoginEnabled(boolean enable);
}
