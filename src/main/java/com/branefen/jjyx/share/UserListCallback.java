/*
 * Callback through which a caller is handed an updated list of shared users.
 */
package com.branefen.jjyx.share;

import com.branefen.jjyx.bean.ShareUser;

import java.util.List;

public interface UserListCallback {

    /**
     * 更新用户回调
     */
    void onUsersUpdated(List<ShareUser> users);
}
