/*
 * Job that sets the name and user type of the rows whose uid matches, leaving password, token and
 * tim as they are; with no matching row nothing changes.
 */
package com.branefen.jjyx.share;

import android.content.ContentValues;

class UpdateNameAndTypeThread extends Thread {
    final int userType;
    final String name;
    final String uid;
    final UserDao dao;

    UpdateNameAndTypeThread(UserDao dao,String name, int userType, String uid) {
        this.dao=dao;
        this.name = name;
        this.userType = userType;
        this.uid = uid;
    }

    @Override
    public void run() {
        // Fetches the database from the helper if the shared field is still null.
        if (dao.database == null) {
            dao.database = dao.dbHelper.getReadableDatabase();
        }
        try {
            ContentValues values = new ContentValues();
            values.put(UserDbHelper.COLUMN_NAME, name);
            values.put(UserDbHelper.COLUMN_USER_TYPE, userType);
            dao.database.update(UserDbHelper.TABLE_NAME, values, UserDbHelper.COLUMN_UID + "=?", new String[]{uid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
