/*
 * Background thread that writes a list of shared users as a JSON array to a file named users on
 * external storage, with the current user first. A non-empty list loses any entry with the same
 * name, is trimmed, gets the current user at index 0, and is serialized through the store's
 * toJsonArray. An empty or null list produces a one-element array holding only name and type.
 */
package com.branefen.jjyx.share;

import android.os.Environment;

import com.branefen.jjyx.bean.ShareUser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SaveUsersTask extends Thread {

    final ShareUserStore manager;
    ShareUser currentUser;
    List<ShareUser> users;

    public SaveUsersTask(ShareUserStore manager, ShareUser user,List list) {
        this.manager = manager;
        this.users = list;
        this.currentUser = user;
    }

    @Override
    public void run() {
        //存储用户JSON字符
        String jsonStr = null;
        if (this.users != null && this.users.size() > 0) {
            ShareUser currentUser = null;
            for (ShareUser tmpUser : users) {
                // Matching is by name only, so an older entry with the same name is replaced by
                // the new one.
                if (tmpUser.getName().equals(this.currentUser.getName())) {
                    currentUser = tmpUser;
                    break;
                }
            }

            if (currentUser != null) {
                // Removes from the caller's own list, since the constructor stores it without
                // copying.
                users.remove(currentUser);
            }

            //限制用户数量
            if (users.size() > 4) {
                List<ShareUser> removeUsers = new ArrayList<ShareUser>();
                for (int i = 0; i < users.size(); i++) {
                    if (i >= 3) {
                        removeUsers.add(users.get(i));
                    }
                }
                users.removeAll(removeUsers);
            }
            //添加新用户到头部
            users.add(0, this.currentUser);
            jsonStr = manager.toJsonArray(users).toString();
        }else{
            try {
                JSONArray arr = new JSONArray();
                JSONObject obj = new JSONObject();
                obj.put("name", this.currentUser.getName());
                obj.put("type", this.currentUser.getType());
                arr.put(obj);
                jsonStr = arr.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        File sdcardDir = Environment.getExternalStorageDirectory();// 取得sdcard文件路径
        File baseDir = new File(sdcardDir.getAbsolutePath(), "");
        // Missing directories are created before the file is opened, and the file is overwritten
        // each time.
        if(!baseDir.exists()){
            baseDir.mkdirs();
        }
        File sdcardFile = new File(baseDir, "users");
        try (FileOutputStream fos = new FileOutputStream(sdcardFile)) {
            fos.write(jsonStr.getBytes());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
