/*
 * Reads every saved account row, newest tim first, turns each into a User and posts the list to
 * UserDao's handler as message 1, which passes it to the callback stored by loadAllUsers. It runs
 * on UserDao's executor and reads the shared database field that loadAllUsers fills before
 * queueing it.
 */
package com.branefen.jjyx.share;

import android.database.Cursor;
import android.os.Message;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.utils.UrlCipher;

import java.util.ArrayList;
import java.util.List;

class LoadAllUsersThread extends Thread {
    final UserDao dao;

    LoadAllUsersThread(UserDao dao) {
        this.dao=dao;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        List<User> users = null;
        try {
            // Null columns and selection return all rows; ordering by tim descending puts the most
            // recently saved or updated account first.
            cursor = dao.database.query(UserDbHelper.TABLE_NAME, null, null, null, null, null, "tim desc");
            users = new ArrayList<>();
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(UserDbHelper.COLUMN_NAME));
                // The password column holds what SaveUserThread wrote through
                // UrlCipher.encryptRaw, so it is read back through decryptRaw.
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
        // Sent even after an error: a failed query delivers null, and a failure partway through
        // delivers the users read so far.
        Message message = Message.obtain();
        message.what = 1;
        message.obj = users;
        dao.handler.sendMessage(message);
    }
}
