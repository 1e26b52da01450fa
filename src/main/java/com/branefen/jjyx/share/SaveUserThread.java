/*
 * Writes one User as a database row, stamping tim with the current time so the loaders list it
 * first.
 */
package com.branefen.jjyx.share;

import android.content.ContentValues;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.utils.UrlCipher;

class SaveUserThread extends Thread {
    final User user;
    final UserDao dao;

    SaveUserThread(UserDao dao, User user) {
        this.dao = dao;
        this.user = user;
    }

    @Override
    public void run() {
        if (dao.database == null) {
            dao.database = dao.dbHelper.getReadableDatabase();
        }
        try {
            ContentValues values = new ContentValues();
            values.put(UserDbHelper.COLUMN_NAME, user.getmName());
            // Only the password goes through UrlCipher.encryptRaw; the loaders reverse it with
            // decryptRaw.
            values.put(UserDbHelper.COLUMN_PASSWORD, UrlCipher.encryptRaw(user.getmPass()));
            values.put(UserDbHelper.COLUMN_USER_TYPE, user.getUserType());
            values.put(UserDbHelper.COLUMN_SECRECT, user.getSecrect());
            values.put(UserDbHelper.COLUMN_TOKEN, user.getToken());
            values.put(UserDbHelper.COLUMN_MOBILE, user.getMobile());
            values.put(UserDbHelper.COLUMN_UID, user.getUid());
            values.put("tim", System.currentTimeMillis());
            // The primary key is _id, which is never set here, so replace cannot find an older row
            // for the same uid; deleting by uid first keeps one row per account, and saving uid 7
            // twice leaves one row with the newer tim.
            dao.deleteUserById("" + user.getUid());
            dao.database.replace(UserDbHelper.TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
