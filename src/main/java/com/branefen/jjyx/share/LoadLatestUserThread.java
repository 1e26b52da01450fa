/*
 * Loads the single most recent account row and posts it to UserDao's handler as message 2, which
 * routes it to the callback stored by loadLatestUser rather than the one for loadAllUsers. Row
 * mapping matches LoadAllUsersThread, so a column change must be made in both.
 */
package com.branefen.jjyx.share;

import android.database.Cursor;
import android.os.Message;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.utils.UrlCipher;

import java.util.ArrayList;
import java.util.List;

class LoadLatestUserThread extends Thread {
    final UserDao dao;
    LoadLatestUserThread(UserDao dao) {
        this.dao=dao;

    }

    @Override
    public void run() {
        Cursor cursor=null;
        List<User> users= null;
        try {
            // The limit "1" after the tim descending order keeps only the row with the largest
            // tim, so the list holds at most one user.
            cursor = dao.database.query(UserDbHelper.TABLE_NAME, null, null, null, null, null, "tim desc","1");
            users = new ArrayList<>();
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(UserDbHelper.COLUMN_NAME));
                String pass = UrlCipher.decryptRaw(cursor.getString(cursor.getColumnIndex(UserDbHelper.COLUMN_PASSWORD)));
                int userType = cursor.getInt(cursor.getColumnIndex(UserDbHelper.COLUMN_USER_TYPE));
                String secrect = cursor.getString(cursor.getColumnIndex(UserDbHelper.COLUMN_SECRECT));
                String token = cursor.getString(cursor.getColumnIndex(UserDbHelper.COLUMN_TOKEN));
                String mobile = cursor.getString(cursor.getColumnIndex(UserDbHelper.COLUMN_MOBILE));
                int uid = cursor.getInt(cursor.getColumnIndex(UserDbHelper.COLUMN_UID));
                User user = new User(userType, pass, name);
                user.setSecrect(secrect);
                user.setToken(token);
                user.setUid(uid);
                user.setSecrect(secrect);
                user.setMobile(mobile);
                users.add(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // An empty table yields an empty list, while a failed query yields null, so the callback
        // must handle both.
        Message message=Message.obtain();
        message.what=2;
        message.obj=users;
        dao.handler.sendMessage(message);
    }
}
