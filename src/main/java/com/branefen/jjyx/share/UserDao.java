/*
 * Process-wide access to the saved-account table. Saves, updates, deletes and loads are wrapped in
 * Thread subclasses and handed to a two-thread executor, which calls their run methods on pool
 * threads; loads report back through UserDaoHandler, which calls the callback stored by
 * loadAllUsers or loadLatestUser on the handler's thread.
 */
package com.branefen.jjyx.share;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.UserListCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class UserDao {
    static UserDao instance;
    final UserDbHelper dbHelper;
    SQLiteDatabase database;
    /**
     * Bound to the looper of the thread that constructs UserDao, which is where load callbacks
     * run.
     */
    Handler handler =new UserDaoHandler(this);
    ScheduledExecutorService executor;
    UserListCallback userListCallback;
    UserListCallback latestUserCallback;

    public UserDao(Context context) {
        dbHelper = new UserDbHelper(context);
        database=dbHelper.getWritableDatabase();
        // Two worker threads, so two queued jobs can run at once and, for example, a load may
        // finish before an earlier save.
        executor=Executors.newScheduledThreadPool(2);
    }



    /**
     * Only the context of the first call is used; later calls return the same instance.
     */
    public static  UserDao getInstance(Context context){
        if (instance==null){
            instance=new UserDao(context);
        }
        return instance;
    }
    /**
     * Runs on the calling thread; DeleteUserThread and SaveUserThread call it from pool threads.
     */
    void deleteUserById(String uid){
        if (database == null) {
            database = dbHelper.getReadableDatabase();
        }
        try {
            database.delete(UserDbHelper.TABLE_NAME, UserDbHelper.COLUMN_UID + "=?", new String[]{uid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除用户表中的所有数据
     */
    public void deleteAllUsers(){
        try {
            // Unlike the other writes, this runs synchronously on the caller's thread.
            database = dbHelper.getReadableDatabase();
            database.delete(UserDbHelper.TABLE_NAME, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存用户信息，如果已经登录过，则会替换旧信息
     *
     * @param user
     */
    public void saveUser(User user) {
        SaveUserThread thread = new SaveUserThread(this, user);
        executor.execute(thread);
    }

    /**
     * 获取最近登录过的用户
     *
     * @param callback
     */
    public void loadAllUsers(UserListCallback callback) {
        // Stored before the job is queued so the handler finds it when message 1 arrives; a second
        // call before then replaces it.
        this.userListCallback = callback;
        if (database == null) {
            database = dbHelper.getReadableDatabase();
        }
        LoadAllUsersThread thread = new LoadAllUsersThread(this);
        executor.execute(thread);
    }

    /**
     * 删除用户信息
     *
     * @param uid
     */
    public void deleteUser(String uid) {
        DeleteUserThread thread = new DeleteUserThread(this, uid);
        executor.execute(thread);
    }

    /**
     * 更新昵称和用户类型
     *
     * @param uid
     * @param userType
     * @param name
     */
    public void updateNameAndType(String uid, int userType, String name) {
        UpdateNameAndTypeThread thread=new UpdateNameAndTypeThread(this,name,userType,uid);
        executor.execute(thread);
    }

    /**
     * 更新用户密码
     *
     * @param uid  用户id
     * @param pass 新密码
     */
    public void updatePassword(String uid, String pass) {
      UpdatePasswordThread thread=new UpdatePasswordThread(this,pass,uid);
      executor.execute(thread);
    }

    /**
     * 更新用户信息
     * @param user
     */
    public void updateUser(User user){
        UpdateUserThread thread=new UpdateUserThread(this,user);
        executor.execute(thread);
    }

    /**
     * 获取最后一个登录的用户
     * @param callback
     */
    public void loadLatestUser(UserListCallback callback) {
        this.latestUserCallback = callback;
        if (database == null) {
            database = dbHelper.getReadableDatabase();
        }
        LoadLatestUserThread thread=new LoadLatestUserThread(this);
        executor.execute(thread);
    }
}
