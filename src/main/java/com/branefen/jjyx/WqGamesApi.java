/*
 * Singleton behind the game-facing SDK API. initSdk stores the activity, config and listener,
 * builds the session manager and dialogs, then gates on READ_PHONE_STATE before initsdk fills in
 * channel and device id and hands the config to SessionManager.init. login, pay, logout and the
 * float-ball methods check session state first and mostly start ContainerActivity or PayActivity
 * with an intent_type extra. login re-runs initialization through AutoInitListener when the
 * session is not ready, so a successful retry logs in.
 */
package com.branefen.jjyx;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.branefen.jjyx.activity.ContainerActivity;
import com.branefen.jjyx.activity.PayActivity;
import com.branefen.jjyx.bean.GameRoleData;
import com.branefen.jjyx.bean.PayData;
import com.branefen.jjyx.bean.SDKConfig;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.crash.CrashHandler;
import com.branefen.jjyx.interfaces.OnGameExitListener;
import com.branefen.jjyx.interfaces.OnInitSdkListener;
import com.branefen.jjyx.interfaces.OnSDKEventListener;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.net.HttpClient;
import com.branefen.jjyx.utils.ErrorLogUploader;
import com.branefen.jjyx.utils.PermissionHelper;
import com.branefen.jjyx.utils.RoleDataReporter;
import com.branefen.jjyx.utils.SdkUtils;
import com.branefen.jjyx.utils.SessionManager;
import com.branefen.jjyx.utils.cppKey;
import com.branefen.jjyx.view.PermissionConfirmDialog;
import com.branefen.jjyx.view.floating.FloatWindowManager;

/**
 * sdk接口实现
 */
public class WqGamesApi extends BaseSDK {
    private static WqGamesApi mWqGamesApi;

    private WqGamesApi() {
    }
    public static synchronized WqGamesApi getInstance() {
        if (mWqGamesApi == null) {
            mWqGamesApi = new WqGamesApi();
        }
        return mWqGamesApi;
    }
    @Override
    public void initSdk(final Activity activity, SDKConfig sdkConfig, final OnInitSdkListener listener) {
        // A null activity or config, or an empty appid, sends event code -2 with CODE_INIT_FALL
        // and leaves all state untouched.
        if (activity == null || sdkConfig == null || TextUtils.isEmpty(sdkConfig.getAppid())) {
            if (listener != null) {
                listener.onEvent(-2, ISDKEventCode.CODE_INIT_FALL);
            }
            return;
        }
        this.mActivity = activity;
        mSdkConfig = sdkConfig;
        this.mOnInitSdkListener = listener;
        this.mCppKey = new cppKey();
        // Built before the permission check because the permission callbacks show this dialog when
        // a rationale is needed.
        mPermissionsConfirmDialog = new PermissionConfirmDialog(this.mActivity);
        // Built here so the permission and init failure paths can show their messages.
        initToastView(activity);
        CrashHandler.getInstance().init(activity);
        this.mSdkInitHelp = new SessionManager(this.mActivity);
        checkInitRead_Phone_State_Permissions();
    }

    PermissionConfirmDialog mPermissionsConfirmDialog;

    /**
     * With READ_PHONE_STATE already held, init runs at once; otherwise
     * PhoneStatePermissionCallback is registered before requesting, and 10 is the code it matches.
     */
    private void checkInitRead_Phone_State_Permissions() {
        boolean isPhone_state = PermissionHelper.hasPermission(mActivity, Manifest.permission.READ_PHONE_STATE);
        if (isPhone_state) {
            initsdk();
        } else {
            PermissionHelper.setListener(new PhoneStatePermissionCallback(this));
            PermissionHelper.requestPermissions(mActivity, new String[]{Manifest.permission.READ_PHONE_STATE}, 10);
        }
    }

    /**
     * Registers WifiPermissionCallback before requesting ACCESS_WIFI_STATE under code 11, the code
     * that callback checks.
     */
    private void checkAccess_Wifi_State_Permissions() {
        PermissionHelper.setListener(new WifiPermissionCallback(this));
        PermissionHelper.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_WIFI_STATE}, 11);
    }

    /**
     * Package-private so the permission callbacks can resume here. It rechecks READ_PHONE_STATE
     * because autoInit also reaches it, and without the permission sends -4 with CODE_INIT_FALL.
     */
    final void initsdk() {
        if (!PermissionHelper.hasPermission(mActivity, Manifest.permission.READ_PHONE_STATE)) {
            if (mOnInitSdkListener != null) {
                mOnInitSdkListener.onEvent(-4, ISDKEventCode.CODE_INIT_FALL);
            }
            toastShow("手机状态权限被禁用，请在权限管理修改");
            return;
        }
        //取得渠道ID
        String channelId = SdkUtils.getChannel(mActivity);
        //获取手机唯一标识
        String imei = SdkUtils.getDeviceId(mActivity);
        // When no device id is available, a generated unique id takes its place.
        if (TextUtils.isEmpty(imei)) {
            imei = SdkUtils.getDeviceUniqueId(mActivity);
        }
        // Example: an empty channel is stored as "0", while "1005" is kept as is.
        mSdkConfig.setChannelId(channelId.equals("") ? "0" : channelId);
        mSdkConfig.setIMEI(imei);

        //初始化
        mSdkInitHelp.init(mSdkConfig, mOnInitSdkListener);

        //上传错误日志
        ErrorLogUploader.uploadErrorLog(mActivity);
    }

    /**
     * Retry path for login: without a session manager, config or appid it only toasts; otherwise
     * it swaps in AutoInitListener so a successful init calls login again with this activity.
     */
    private void autoInit(final Activity activity) {
        if (mSdkInitHelp == null || mSdkConfig == null || TextUtils.isEmpty(mSdkConfig.getAppid())) {
            initToastView(activity);
            toastShow("初始化参数未齐全！请重新启动游戏 或联系客服！");
            return;
        }
        mSdkInitHelp.setInitListener(new AutoInitListener(this, activity));
        initsdk();
    }

    @Override
    public void login(final Activity activity) {
        if (SafetyJudgment(activity)) {
            return;
        }
        // A false isGiftLoaded sends the call to autoInit, which retries initialization and comes
        // back to login on success.
        if (!mSdkInitHelp.isGiftLoaded()) {
            autoInit(activity);
            return;
        }

        this.mActivity = activity;

        initTopHintView();

        Intent intent = new Intent(activity, ContainerActivity.class);
        // A stored user not yet marked checked opens with intent_type 2; otherwise, including
        // after logout or forced offline set checked, intent_type 1 is used.
        if (mSdkInitHelp.getUser() != null && !mSdkInitHelp.checked) {
            intent.putExtra("intent_type", 2);
        } else {
            intent.putExtra("intent_type", 1);
        }
        activity.startActivity(intent);
    }

    @Override
    public void logout() {
        // Needs an initialized session; the local teardown happens only after the server call
        // succeeds, in LogoutCallback.
        if (!mSdkInitHelp.isInitialized()) {
            mWqGamesApi.toastShow("请先登录");
            return;
        }
        HttpClient.getInstance().post(ApiConfig.logoutPath, null, null, new LogoutCallback(this));
    }

    /**
     * Sets the listener that LogoutCallback, ForcedOfflineCallback and OrderQueryCallback notify;
     * null is accepted because each of them checks it.
     */
    @Override
    public void reCallBack(OnSDKEventListener gameLoginListener) {
        onSDKEventListener = gameLoginListener;
    }


    @Override
    public void gameExit(Activity activity, OnGameExitListener onGameExitListener) {
        if (SafetyJudgment(activity)) {
            return;
        }
        mOnGameExitListener = onGameExitListener;
        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtra("intent_type", 11);
        activity.startActivity(intent);
    }


    @Override
    public void pay(Activity activity, PayData payData) {
        if (SafetyJudgment(activity)) {
            return;
        }
        // Pay needs an initialized session and a non-empty item name; each failure toasts and
        // starts nothing.
        if (!mSdkInitHelp.isInitialized()) {
            mWqGamesApi.toastShow("请先登录");
            return;
        }
        if (payData == null || TextUtils.isEmpty(payData.getItem_name())) {
            mWqGamesApi.toastShow("支付参数不齐");
            return;
        }
        // mActivity and the bottom hint view are set up before PayActivity starts because payBack
        // and OrderQueryCallback use them when the result arrives.
        mActivity = activity;
        initBottomHintView();
        Intent intent = new Intent(activity, PayActivity.class);
        PayActivity.setPayCallback(this);
        intent.putExtra("intent_type", 5);
        intent.putExtra("pay_data", payData);
        activity.startActivity(intent);
    }

    @Override
    public void openUserCenter(Activity activity) {
        if (SafetyJudgment(activity)) {
            return;
        }
    }

    @Override
    public void showFloatball(Activity activity) {
        if (SafetyJudgment(activity)) {
            return;
        }
        if (!mSdkInitHelp.isInitialized()) {
            return;
        }
        // Shows the float ball, then switches it to the stored user's type.
        FloatWindowManager.getInstance(activity).show();
        int userType = getInstance().getmSdkInitHelp().getUser().getUserType();
        FloatWindowManager.getInstance(activity).updateMode(userType);
    }

    @Override
    public void hideFloatball(Activity activity) {
        if (SafetyJudgment(activity)) {
            return;
        }
        if (!mSdkInitHelp.isInitialized()) {
            return;
        }
        FloatWindowManager.getInstance(activity).hide();
    }

    @Override
    public void synchroniGameData(Activity activity, GameRoleData gameRoleData) {
        if (SafetyJudgment(activity)) {
            return;
        }
        if (!mSdkInitHelp.isInitialized()) {
            return;
        }
        // The server id must pass SdkUtils.isPositiveInteger before role data is reported;
        // otherwise only a toast is shown.
        if (SdkUtils.isPositiveInteger(gameRoleData.getSid())) {
            RoleDataReporter.reportRoleData(gameRoleData);
        } else {
            mWqGamesApi.toastShow("同步游戏数据时区服必须是正整数数字,请检查");
        }
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        if (SafetyJudgment(activity)) {
            return;
        }
        if (mSdkInitHelp != null && mSdkInitHelp.isInitialized()) {
        }
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {
        if (SafetyJudgment(activity)) {
            return;
        }
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        if (SafetyJudgment(activity)) {
            return;
        }
        // Both hint views are dismissed and dropped so the next login or pay builds them for a
        // live activity, then the float window is hidden and destroyed.
        if (mTopFloatviewManager != null) {
            mTopFloatviewManager.dismiss();
            mTopFloatviewManager = null;
        }
        if (mBottomFloatviewManager != null) {
            mBottomFloatviewManager.dismiss();
            mBottomFloatviewManager = null;
        }
        FloatWindowManager.getInstance(activity).hide();
        FloatWindowManager.getInstance(activity).destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Must be forwarded from the game's activity; PermissionHelper then routes the result to
     * whichever listener was set last, the phone-state or WiFi callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, mActivity);
    }

}
