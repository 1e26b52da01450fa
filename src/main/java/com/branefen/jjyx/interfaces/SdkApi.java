/*
 * Entry points a game calls on the SDK: initialisation with a config and listener, login and
 * logout, payment, floating ball, exit, user centre and role data sync.
 */
package com.branefen.jjyx.interfaces;

import android.app.Activity;

import com.branefen.jjyx.bean.GameRoleData;
import com.branefen.jjyx.bean.PayData;
import com.branefen.jjyx.bean.SDKConfig;

/**
 * SDK包含的主要接口都定义此处
 */
public interface SdkApi {

    /**
     * The listener passed here is where the implementer reports how initialisation ends.
     */
    public void initSdk(Activity activity, SDKConfig config, OnInitSdkListener listener);

    public void login(Activity activity);

    public void logout();

    public void pay(Activity activity, PayData payData);

    public void showFloatball(Activity activity);
    public void hideFloatball(Activity activity);
    /**
     * Takes only a listener, with no Activity.
     */
    public void reCallBack(OnSDKEventListener listener);
    public void gameExit(Activity activity, OnGameExitListener listener);
    public void openUserCenter(Activity activity);

    public void synchroniGameData(Activity activity, GameRoleData data);


}
