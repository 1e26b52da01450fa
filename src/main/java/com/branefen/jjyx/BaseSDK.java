/*
 * Shared state and UI helpers behind the SDK singleton: it holds the current activity, config,
 * session manager, listeners and lazily built toast, hint views and dialogs, which WqGamesApi and
 * the package's callback classes read and write directly. Payment results enter through payBack,
 * which shows a loading dialog and queries the server; OrderQueryCallback then dismisses it and
 * reports to the game listener. forcedOffline shows one reusable dialog whose confirm handler,
 * ForcedOfflineCallback, clears it and logs the user out. toastShow has no effect until
 * initToastView has built the toast.
 */
package com.branefen.jjyx;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.jjyx.activity.ActivityStack;
import com.branefen.jjyx.bean.SDKConfig;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.ActivityLifecycleListener;
import com.branefen.jjyx.interfaces.OnGameExitListener;
import com.branefen.jjyx.interfaces.OnInitSdkListener;
import com.branefen.jjyx.interfaces.OnSDKEventListener;
import com.branefen.jjyx.interfaces.PayCallback;
import com.branefen.jjyx.interfaces.SdkApi;
import com.branefen.jjyx.net.HttpClient;
import com.branefen.jjyx.utils.cppKey;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SessionManager;
import com.branefen.jjyx.view.ForcedOfflineDialog;
import com.branefen.jjyx.view.LoadingDialog;
import com.branefen.jjyx.view.hint.BottomHintView;
import com.branefen.jjyx.view.hint.TopHintView;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSDK implements ActivityLifecycleListener, SdkApi, PayCallback {
    private String SDK_VER = "4.2.0";
    protected TextView mTvToast;
    protected Toast toast;
    protected SessionManager mSdkInitHelp;
    /**
     * Static, so the config stored by initSdk is shared across the whole class hierarchy.
     */
    protected static SDKConfig mSdkConfig;
    protected TopHintView mTopFloatviewManager;
    protected BottomHintView mBottomFloatviewManager;
    protected OnSDKEventListener onSDKEventListener;
    protected Activity mActivity;
    protected cppKey mCppKey;
    protected OnGameExitListener mOnGameExitListener;

    protected LoadingDialog mLoadingProgressDialog;
    protected OnInitSdkListener mOnInitSdkListener;

    /**
     * Returns true when the activity is null; callers treat true as the signal to return early.
     */
    protected boolean SafetyJudgment(Activity activity) {
        return activity == null;
    }

    public String getSDK_VER() {
        return SDK_VER;
    }

    public SDKConfig getmSdkConfig() {
        return mSdkConfig;
    }

    public SessionManager getmSdkInitHelp() {
        return mSdkInitHelp;
    }

    /**
     * Stays non-null while a forced-offline dialog exists, so repeat calls re-show the same one;
     * ForcedOfflineCallback.onOk sets it back to null.
     */
    ForcedOfflineDialog mForcedOfflineDialog;

    /**
     * Does nothing until an activity has been stored. The message is set only when the dialog is
     * created, so while it stays non-null a repeat call re-shows it with the first message.
     */
    public void forcedOffline(final String msg) {
        // 强制下线逻辑
        if (mActivity != null) {
            // 强制下线提示框
            if (mForcedOfflineDialog == null) {
                Activity activity = mActivity;
                if (mActivity == null) {
                    activity = ActivityStack.getInstance().currentActivity();
                }
                mForcedOfflineDialog = new ForcedOfflineDialog(activity);
                mForcedOfflineDialog.setMessage(msg);
                mForcedOfflineDialog.setListener(new ForcedOfflineCallback(this, activity));
            }
            mForcedOfflineDialog.show();
        }
    }

    /**
     * Builds the toast once from the jjyx_toast layout, centered with a long duration; later calls
     * with another context keep the first toast.
     */
    protected void initToastView(Context context) {
        if (toast == null) {
            View view = LayoutInflater.from(context).inflate(ResourceIds.getLayoutId(context, "jjyx_toast"), null);
            mTvToast = view.findViewById(ResourceIds.getViewId(context, "tv_toast_jjyx"));
            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
        }
    }

    public void toastShow(String text) {
        if (toast != null) {
            mTvToast.setText(text);
            toast.show();
        }
    }

    protected void initTopHintView() {
        if (mTopFloatviewManager == null) {
            mTopFloatviewManager = new TopHintView(mActivity);
        }
    }

    protected void initBottomHintView() {
        if (mBottomFloatviewManager == null) {
            mBottomFloatviewManager = new BottomHintView(mActivity);
        }
    }

    /**
     * callbackInfo is sent as the orderid query parameter, while extrasParams goes to
     * OrderQueryCallback and comes back to the game in the result bundle.
     */
    @Override
    public void payBack(final String callbackInfo, final String extrasParams) {
        // Created once for mActivity and reused; OrderQueryCallback dismisses it on both success
        // and failure.
        if (mLoadingProgressDialog == null) {
            mLoadingProgressDialog = new LoadingDialog(mActivity);
            mLoadingProgressDialog.setMessage("订单确认中");
        }
        mLoadingProgressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("orderid", callbackInfo);
        HttpClient.getInstance().get(ApiConfig.orderQueryPath, params, null, new OrderQueryCallback(this, extrasParams));
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public cppKey getmCppKey() {
        return mCppKey;
    }

    public OnGameExitListener getmOnGameExitListener() {
        return mOnGameExitListener;
    }

    public OnSDKEventListener getOnSDKEventListener() {
        return onSDKEventListener;
    }

    /**
     * Unlike the top-view getter, this builds the bottom hint view on demand for the current
     * activity.
     */
    public BottomHintView getmBottomFloatviewManager() {
        if (mBottomFloatviewManager == null) {
            mBottomFloatviewManager = new BottomHintView(mActivity);
        }
        return mBottomFloatviewManager;
    }

    public TopHintView getmTopFloatviewManager() {
        return mTopFloatviewManager;
    }
}
