/*
 * Chains SDK initialization into login: WqGamesApi.autoInit registers it, success calls login with
 * the captured activity, and failure builds the toast on that activity and shows an error instead
 * of logging in.
 */
package com.branefen.jjyx;

import android.app.Activity;

import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.interfaces.OnInitSdkListener;

class AutoInitListener implements OnInitSdkListener {
    final WqGamesApi api;
    final Activity activity;

    AutoInitListener(WqGamesApi api, Activity activity) {
        this.api = api;
        this.activity = activity;
    }

    @Override
    public void onEvent(int eventCode, int status) {
        // Only status picks the branch; eventCode is ignored, and any other status does nothing.
        switch (status) {
            case ISDKEventCode.CODE_INIT_SUCCESS:
                api.login(activity);
                break;
            case ISDKEventCode.CODE_INIT_FALL:
                api.initToastView(activity);
                api.toastShow("初始化失败不可自行登录！请重新启动游戏或联系客服！");
                break;
            default:
                break;
        }

    }
}
