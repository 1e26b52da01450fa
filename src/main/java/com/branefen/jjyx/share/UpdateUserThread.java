/*
 * Job that refreshes the secret and token of the row matching the user's uid and resets tim to
 * now, so that account moves to the top of the loaded list.
 */
package com.branefen.jjyx.share;

import android.content.ContentValues;

import com.branefen.jjyx.bean.User;

class UpdateUserThread extends Thread {
    final User user;
    final UserDao dao;

    UpdateUserThread(UserDao dao, User user) {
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
            values.put(UserDbHelper.COLUMN_SECRECT, user.getSecrect());
            values.put(UserDbHelper.COLUMN_TOKEN, user.getToken());
            values.put("tim", System.currentTimeMillis());
            // Only updates; if no row has this uid nothing is written, unlike SaveUserThread,
            // which inserts.
            dao.database.update(UserDbHelper.TABLE_NAME, values, UserDbHelper.COLUMN_UID + "=?", new String[]{user.getUid() + ""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
