/*
 * Runs the logout once the user confirms the forced-offline dialog: it clears the dialog reference
 * so the next forcedOffline builds a new one, calls ActivityStack.finishAll, marks the session
 * checked, sends CODE_LOGOUT to the game if a listener is set, clears the stored user, hides the
 * floating window and marks the session uninitialized.
 */
package com.branefen.jjyx;

import android.app.Activity;

import com.branefen.jjyx.activity.ActivityStack;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.view.OkCallback;
import com.branefen.jjyx.view.floating.FloatWindowManager;

class ForcedOfflineCallback implements OkCallback {
    final BaseSDK sdk;
    final Activity activity;

    ForcedOfflineCallback(BaseSDK sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void onOk() {
        sdk.mForcedOfflineDialog = null;
        ActivityStack.getInstance().finishAll();
        sdk.mSdkInitHelp.checked = true;
        if (sdk.onSDKEventListener != null) {
            sdk.onSDKEventListener.onEvent(ISDKEventCode.CODE_LOGOUT, null);
        }
        WqGamesApi.getInstance().getmSdkInitHelp().clearUser();
        FloatWindowManager.getInstance(activity).hide();
        WqGamesApi.getInstance().getmSdkInitHelp().setInitialized(false);
    }
}
