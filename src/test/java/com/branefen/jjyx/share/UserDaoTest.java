/*
 * Tests UserDao, the local account store, against the store and cipher the SDK opens at start.
 * Loads are asynchronous and hand a list to a callback, so the helpers poll until it arrives and
 * render it as text to compare. The tests cover newest-save-first order, passwords kept encrypted
 * in the table, updates and deletes by uid, and a repeated save of the same uid replacing its row.
 */
package com.branefen.jjyx.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.database.Cursor;

import com.branefen.jjyx.TestSdk;
import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {
    private UserDao dao;

    @Before
    public void setUp() throws Exception {
        TestSdk.reset();
        Activity activity = TestSdk.start(); // the SDK opens the store and the cipher
        dao = UserDao.getInstance(activity);
    }

    /**
     * Returns the first list the load delivers.
     */
    private List<User> all() {
        List<List<User>> got = new ArrayList<>();
        dao.loadAllUsers(got::add);
        TestSdk.waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    /**
     * Renders each account as name:password:type, space-separated in load order, e.g. "bob:pw2:2
     * alice:pw1:1".
     */
    private String names() {
        StringBuilder names = new StringBuilder();
        for (User user : all()) {
            names.append(user.getmName()).append(':').append(user.getmPass()).append(':').append(user.getUserType()).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * Waits until a fresh load matches expected, since the save is only observed through the
     * asynchronous load.
     */
    private void save(User user, String expected) throws InterruptedException {
        dao.saveUser(user);
        TestSdk.waitFor(() -> names().equals(expected));
        Thread.sleep(2); // the next save gets a later time
    }

    @Test
    public void storeKeepsAccountsNewestFirstWithPasswordsThroughTheCipher() throws Exception {
        save(new User("s1", "alice", "pw1", 1, 11, "t1"), "alice:pw1:1");
        save(new User("s2", "bob", "pw2", 2, 22, "t2"), "bob:pw2:2 alice:pw1:1");

        // Reads the raw row for uid 11 directly, bypassing the DAO's decryption.
        Cursor row = dao.database.query(UserDbHelper.TABLE_NAME, null, "uid=?", new String[]{"11"}, null, null, null);
        row.moveToFirst();
        String stored = row.getString(row.getColumnIndex(UserDbHelper.COLUMN_PASSWORD));
        row.close();
        assertNotEquals("pw1", stored);
        assertEquals("pw1", WqGamesApi.getInstance().getmCppKey().aes_de(stored));

        List<List<User>> latest = new ArrayList<>();
        // Yields a one-element list with the most recently saved account, bob.
        dao.loadLatestUser(latest::add);
        TestSdk.waitFor(() -> !latest.isEmpty());
        assertEquals(1, latest.get(0).size());
        assertEquals("bob", latest.get(0).get(0).getmName());
        assertEquals("t2", latest.get(0).get(0).getToken());

        // Updates are keyed by uid as a string and do not move alice ahead of bob.
        dao.updatePassword("11", "new1");
        dao.updateNameAndType("11", 3, "alice2");
        TestSdk.waitFor(() -> names().equals("bob:pw2:2 alice2:new1:3"));
        dao.deleteUser("22");
        TestSdk.waitFor(() -> names().equals("alice2:new1:3"));
    }

    @Test
    public void savingAnAccountAgainReplacesItsRow() throws Exception {
        save(new User("s1", "alice", "pw1", 1, 11, "t1"), "alice:pw1:1");
        save(new User("s2", "bob", "pw2", 2, 22, "t2"), "bob:pw2:2 alice:pw1:1");
        // Re-saving uid 11 leaves two rows: alice moves to the front with pw9 and bob is kept.
        save(new User("s1", "alice", "pw9", 1, 11, "t9"), "alice:pw9:1 bob:pw2:2");
    }
}
