/*
 * Holds the SDK session state: the current User, the shared-user list, and flags for init, gift
 * loading and first launch. init shows a loading dialog, asks UserDao for the latest stored user
 * and, on a first launch, asks ShareUserStore for shared users. The callbacks write user and
 * shareUsers straight into the package-private fields, and UserInfoCallback then posts device info
 * to the activation endpoint through ActivateCallback. Until UserInfoCallback stores a user,
 * getUser returns null.
 */
package com.branefen.jjyx.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.branefen.jjyx.bean.SDKConfig;
import com.branefen.jjyx.bean.ShareUser;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.OnInitSdkListener;
import com.branefen.jjyx.net.HttpClient;
import com.branefen.jjyx.share.ShareUserStore;
import com.branefen.jjyx.share.UserDao;
import com.branefen.jjyx.view.LoadingDialog;

import java.util.List;
import java.util.Map;

/**
 * 游戏会话管理工具
 */
public class SessionManager {

    public boolean checked;
    private boolean initialized = false;
    private boolean giftLoaded = false;
    List<ShareUser> shareUsers;
    public boolean firstLaunch;
    User user;
    Context context;
    LoadingDialog loadingDialog;
    OnInitSdkListener initListener;
    OnInitSdkListener extraInitListener;

    public SessionManager(Context context) {
        this.context = context;
        this.loadingDialog = new LoadingDialog(this.context);
    }

    private void checkFirstLaunch() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("jjyx", Context.MODE_PRIVATE);
        // first_in defaults to true, so a device with no stored value counts as a first launch;
        // this class only reads the flag.
        firstLaunch = sharedPreferences.getBoolean("first_in", true);
        if (firstLaunch) {
            ShareUserStore.getInstance(this.context).loadUsers(new ShareUsersCallback(this));
        }
    }

    private void fetchUserInfo() {
        UserDao.getInstance(this.context).loadLatestUser(new UserInfoCallback(this));
    }

    public User getUser() {
        return user;
    }

    public User updateUser(User u) {
        // A user with an empty name counts as a credential refresh: only the secret, token and
        // child users are copied onto the held user. Any other user, or an empty-named one when no
        // user is held, replaces the current user.
        if (TextUtils.isEmpty(u.getmName()) && this.user != null) {
            this.user.setSecrect(u.getSecrect());
            this.user.setToken(u.getToken());
            this.user.setChildUsers(u.getChildUsers());
        } else {
            this.user = u;
        }

        return this.user;
    }

    public void init(SDKConfig config, OnInitSdkListener listener) {
        // The listener is stored before the loaders start, so callbacks that answer at once can
        // still reach it.
        this.initListener = listener;
        this.loadingDialog.show();
        this.fetchUserInfo();
        this.checkFirstLaunch();
    }

    public void setInitListener(OnInitSdkListener listener) {
        this.extraInitListener = listener;
    }

    public void reportDeviceInfo(Map<String, String> headers) {
        // headers is passed in the form-map position used by the other posts; ActivateCallback
        // gets this manager to act on the reply.
        HttpClient.getInstance().post(ApiConfig.activePath, headers, null, new ActivateCallback(this));
    }

    public void setGiftLoaded(boolean giftLoaded) {
        this.giftLoaded = giftLoaded;
    }

    public List<ShareUser> getShareUsers() {
        return shareUsers;
    }

    public void updateUserInfo(User user) {
        // Copies mobile, user type, name, secret, password, token and uid onto the held user,
        // which must not be null.
        this.user.setMobile(user.getMobile());
        this.user.setUserType(user.getUserType());
        this.user.setmName(user.getmName());
        this.user.setSecrect(user.getSecrect());
        this.user.setmPass(user.getmPass());
        this.user.setToken(user.getToken());
        this.user.setUid(user.getUid());
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public User updateUserCredentials(User newUser) {
        // Copies password, secret, token, name and user type and keeps uid and mobile; a current
        // user is required.
        this.user.setmPass(newUser.getmPass());
        this.user.setSecrect(newUser.getSecrect());
        this.user.setToken(newUser.getToken());
        this.user.setmName(newUser.getmName());
        this.user.setUserType(newUser.getUserType());
        return this.user;
    }

    public boolean isGiftLoaded() {
        return giftLoaded;
    }

    public void clearUser() {
        // After this getUser returns null, and updateUser takes the next user whole.
        this.user = null;
    }

    public boolean isInitialized() {
        return initialized;
    }

}
