/*
 * Routes the lists posted by the two load threads to UserDao's callbacks on this handler's thread:
 * what 1 goes to userListCallback, what 2 to latestUserCallback, and a callback left null drops
 * the result.
 */
package com.branefen.jjyx.share;

import android.os.Handler;
import android.os.Message;

import com.branefen.jjyx.bean.User;

import java.util.List;

class UserDaoHandler extends Handler {
    final UserDao dao;
    UserDaoHandler(UserDao dao) {
        this.dao=dao;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                List<User> users= (List<User>) msg.obj;
                if (dao.userListCallback!=null){
                    dao.userListCallback.onUsersLoaded(users);
                }
                break;
            case 2:
                List<User> latestUsers= (List<User>) msg.obj;
                if (dao.latestUserCallback!=null){
                    dao.latestUserCallback.onUsersLoaded(latestUsers);
                }
                break;
        }
    }
}
