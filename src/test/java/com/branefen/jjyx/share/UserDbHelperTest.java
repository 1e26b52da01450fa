package com.branefen.jjyx.share;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDbHelperTest {

    @Test
    public void localStoreKeepsASavedAccount() {
        SQLiteDatabase db = new UserDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put("_id", "u1");
        v.put(UserDbHelper.COLUMN_NAME, "player");
        v.put(UserDbHelper.COLUMN_USER_TYPE, 2);
        v.put("tim", 5L);
        db.insert(UserDbHelper.TABLE_NAME, null, v);
        Cursor c = db.query(UserDbHelper.TABLE_NAME, null, null, null, null, null, "tim desc");
        c.moveToFirst();
        assertEquals("player", c.getString(c.getColumnIndex(UserDbHelper.COLUMN_NAME)));
        assertEquals(2, c.getInt(c.getColumnIndex(UserDbHelper.COLUMN_USER_TYPE)));
        c.close();
    }
}
