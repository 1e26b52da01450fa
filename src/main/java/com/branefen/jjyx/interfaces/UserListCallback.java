/*
 * Single-method callback that receives the loaded users as a List.
 */
package com.branefen.jjyx.interfaces;

import com.branefen.jjyx.bean.User;

import java.util.List;

/**
 * 本地账号加载完成回调
 */
public interface UserListCallback {
    void onUsersLoaded(List<User> users);
}
