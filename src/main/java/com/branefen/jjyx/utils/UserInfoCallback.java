/*
 * Receives the stored users from UserDao, makes the first one the session user, then has
 * SessionManager post uid, maker, model, OS release, screen resolution and SDK version to the
 * activation endpoint.
 */
package com.branefen.jjyx.utils;

import android.os.Build;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.UserListCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class UserInfoCallback implements UserListCallback {
    final SessionManager owner;

    UserInfoCallback(SessionManager owner) {
        this.owner = owner;
    }

    @Override
    public void onUsersLoaded(List<User> users) {
        int uid = 0;
        // With no stored user the session user is left unchanged and uid 0 is sent; the report
        // goes out in both cases.
        if (users.size() > 0) {
            this.owner.user = users.get(0);
            uid = this.owner.user.getUid();
        }

        Map<String, String> map = new HashMap<>();
        map.put("uid", uid + "");
        map.put("factor", Build.MANUFACTURER);
        map.put("model", Build.MODEL);
        map.put("system", Build.VERSION.RELEASE);
        map.put("pixel", SdkUtils.getScreenResolution(this.owner.context));
        map.put("version", WqGamesApi.getInstance().getSDK_VER());
        this.owner.reportDeviceInfo(map);
    }
}
