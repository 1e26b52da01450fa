/*
 * Shows the remembered account for a one-tap login and refreshes that account's token one second
 * after construction. The constructor binds the user's name and type to the labels and posts a
 * RefreshTokenTask on a Handler. That task calls refreshToken, which posts the app id and a signed
 * refresh token with a QuickLoginCallback. Tapping switch account sets switchClicked, which the
 * callback reads so that it only saves the refreshed user.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.SDKConfig;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.GameCallback;
import com.branefen.jjyx.interfaces.callback.QuickLoginListener;
import com.branefen.jjyx.net.HttpClient;
import com.branefen.jjyx.utils.Md5Util;
import com.branefen.jjyx.utils.ResourceIds;

import java.util.HashMap;
import java.util.Map;

public class QuickLoginView extends BaseView implements View.OnClickListener {
    private static final int ERROR_CODE_RELOGIN = 101;
    Context context;
    QuickLoginListener callback;
    TextView userTypeText;
    TextView nameText;
    TextView switchAccountText;
    User userInfo;
    /**
     * Set once the user taps switch account; QuickLoginCallback reads it to skip login completion
     * and error navigation.
     */
    boolean switchClicked;

    public QuickLoginView(Context context, QuickLoginListener callback, User user, GameCallback hud) {
        this.hud = hud;
        this.callback = callback;
        this.context = context;
        this.userInfo = user;
        this.initViews(this.context);
        this.bindUser(this.userInfo);
        // new Handler() binds to the calling thread's looper, so this constructor must run on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new RefreshTokenTask(this), 1000);
    }

    private void initViews(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.rootView = this.inflater.inflate(ResourceIds.getLayoutId(context, "jjyx_quicklogin_layout"), null);
        this.wrapperView = this.rootView.findViewById(ResourceIds.getViewId(context, "line1_quicklogin_an_jjyx"));
        this.nameText = (TextView) this.rootView.findViewById(ResourceIds.getViewId(this.context, "tv_quicklogin_name_jjyx"));
        this.userTypeText = (TextView) this.rootView.findViewById(ResourceIds.getViewId(this.context, "tv_quicklogin_usertype_jjyx"));
        this.switchAccountText = (TextView) this.rootView.findViewById(ResourceIds.getViewId(this.context, "tv_quicklogin_swicth_jjyx"));
        this.switchAccountText.setOnClickListener(this);
    }

    /**
     * Types 2 and 3 show the mobile number in place of the name, and an unknown type leaves the
     * type label untouched. A null user sends the listener to the login view instead.
     */
    private void bindUser(User user) {
        if (this.userInfo == null) {
            this.callback.showLoginView();
            return;
        }
        this.nameText.setText(user.getmName());
        switch (user.getUserType()) {
            case 0:
                this.userTypeText.setText("游客");
                return;
            case 1:
                this.userTypeText.setText("久久账号");
                return;
            case 2:
            case 3:
                this.userTypeText.setText("手机账号");
                this.nameText.setText(user.getMobile());
                return;
            default:
                return;
        }
    }

    final void refreshToken() {
        // The same null check guards the delayed call, since it runs even when binding already
        // redirected to login.
        if (this.userInfo == null) {
            this.callback.showLoginView();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appid", WqGamesApi.getInstance().getmSdkConfig().getAppid());
        // The value sent is the 8-character sign followed directly by the stored token.
        params.put("refresh_token", buildRefreshSign() + this.userInfo.getToken());
        HttpClient.getInstance().post(ApiConfig.refreshTokenPath, params, null, new QuickLoginCallback(this));
    }

    // Characters 16-24 of an MD5 over uid, app id, IMEI and user secret.
    private String buildRefreshSign() {
        SDKConfig sdkConfig = WqGamesApi.getInstance().getmSdkConfig();
        return Md5Util.md5(this.userInfo.getUid() + sdkConfig.getAppid() + sdkConfig.getIMEI() + this.userInfo.getSecrect()).substring(16, 24);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public View getContentView() {
        return this.wrapperView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == this.switchAccountText.getId()) {
            this.switchClicked = true;
            this.callback.showLoginView();
        }
    }
}
