/*
 * Process-wide store for a JSON list of shared users kept in the file jjyxSdk/users under external
 * storage. Loading reads the file on a background thread and reports through the handler to the
 * single listener field; saving first loads the current list and then lets ShareUserSaveCallback
 * start the write. parseUsers and toJsonArray convert between the JSON array and ShareUser
 * objects.
 */
package com.branefen.jjyx.share;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.branefen.jjyx.bean.ShareUser;
import com.branefen.jjyx.utils.SdkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareUserStore {

    private final String folderName = "jjyxSdk";
    private final String fileName = "users";
    static ShareUserStore instance;
    UserListCallback listener;
    Context context;
    /**
     * Built with the default Handler constructor, so it is bound to the looper of the thread that
     * first calls getInstance, and listener callbacks from the load thread run there.
     */
    Handler handler=new ShareUserHandler(this);

    private ShareUserStore(Context context) {
        this.context = context;
    }

    /**
     * Only the context of the first call is kept; later calls return the same store.
     */
    public static ShareUserStore getInstance(Context context) {
        if (instance == null)
            instance = new ShareUserStore(context);
        return instance;
    }

    List<ShareUser> parseUsers(JSONArray response) {
        List<ShareUser> shareUsers = null;
        // Null or empty input returns null, not an empty list; missing keys fall back to org.json
        // defaults, so {"name":"a"} yields name "a" and type 0.
        if (response != null && response.length() > 0) {
            shareUsers = new ArrayList<>();
            for (int i = 0; i < response.length(); i++) {
                JSONObject obj = response.optJSONObject(i);
                ShareUser shareUser = new ShareUser();
                shareUser.setName(obj.optString("name"));

                shareUser.setType(obj.optInt("type"));

                shareUsers.add(shareUser);

            }
        }
        return shareUsers;
    }

    JSONArray toJsonArray(List<ShareUser> shareUsers) {
        JSONArray jsonArray = null;
        // Mirrors parseUsers: a null or empty list gives null, and an entry whose put throws is
        // skipped.
        if (shareUsers != null && shareUsers.size() > 0) {
            jsonArray = new JSONArray();
            for (ShareUser shareUser : shareUsers) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("name", shareUser.getName());
                    obj.put("type", shareUser.getType());
                    jsonArray.put(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray;

    }

    /**
     * 保存用户信息
     *
     * @param shareUser
     */
    public synchronized void saveUser(ShareUser shareUser) {
        if (SdkUtils.isSdCardMounted()) {
            ShareUserSaveCallback callback=new ShareUserSaveCallback(this,shareUser);
            loadUsers(callback);
        }
    }



    /**
     * 加载本地存储的用户信息
     *
     * @param listener
     */
    public synchronized void loadUsers(UserListCallback listener) {
        // Replaces the previous listener, so if two loads overlap, each result goes to whichever
        // listener was set last.
        this.listener = listener;
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), folderName);
        File file = new File(path, fileName);
        // With no file, the listener is called at once on the caller's thread with null, not
        // through the handler.
        if (!file.exists()) {
            if (this.listener!=null)
                this.listener.onUsersUpdated(null);
        } else {
            LoadShareUsersThread loadShareUsersThread=new LoadShareUsersThread(this,file);
            loadShareUsersThread.start();
        }
    }

}
