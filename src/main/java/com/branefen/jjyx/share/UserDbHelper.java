/*
 * Creates the LoginUser SQLite database at version 1 with one table of saved accounts; the share
 * threads use these column constants, and the literal tim for the time column.
 */
package com.branefen.jjyx.share;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME="LoginUser";
    public static final String TABLE_NAME="user";
    public static final String COLUMN_NAME="name";
    public static final String COLUMN_PASSWORD="password";
    public static final String COLUMN_USER_TYPE="usertype";
    public static final String COLUMN_UID="uid";
    public static final String COLUMN_TOKEN="token";
    public static final String COLUMN_SECRECT="secrect";
    public static final String COLUMN_MOBILE="mobile";
    /**
     * _id is the primary key but no shown insert sets it, so uid is not unique here;
     * SaveUserThread deletes by uid before each insert to keep one row per uid.
     */
    String createTableSql="create table if not exists "+TABLE_NAME+"(_id varchar  primary key ,"+COLUMN_NAME+" varchar,"+COLUMN_PASSWORD+" varchar,"+COLUMN_USER_TYPE+" INT"+","+COLUMN_UID+" INT,"+COLUMN_TOKEN+" varchar,"+COLUMN_SECRECT+" varchar,"+COLUMN_MOBILE+" varchar,"+"tim long)";
    public UserDbHelper(Context context) {
        super(context, DB_NAME,null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
            db.execSQL(createTableSql);
    }


    /**
     * Empty, so raising the version number alone would leave the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
