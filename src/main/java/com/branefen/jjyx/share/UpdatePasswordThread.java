/*
 * Job that replaces the stored password of the rows matching uid, running the new value through
 * UrlCipher.encryptRaw so the loaders can read it back with decryptRaw.
 */
package com.branefen.jjyx.share;

import android.content.ContentValues;

import com.branefen.jjyx.utils.UrlCipher;

class UpdatePasswordThread extends Thread {


    final String password;
    final String uid;
    final UserDao dao;

    /**
     * Takes password before uid, the reverse of UserDao.updatePassword's parameters.
     */
    UpdatePasswordThread(UserDao dao,String password, String uid) {
        this.dao=dao;

        this.password = password;
        this.uid = uid;
    }

    @Override
    public void run() {
        if (dao.database == null) {
            dao.database = dao.dbHelper.getReadableDatabase();
        }
        try {
            ContentValues values = new ContentValues();
            values.put(UserDbHelper.COLUMN_PASSWORD, UrlCipher.encryptRaw(password));
            dao.database.update(UserDbHelper.TABLE_NAME, values, UserDbHelper.COLUMN_UID + "=?", new String[]{uid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
