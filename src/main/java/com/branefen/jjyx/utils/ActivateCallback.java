/*
 * Handles the activation reply for SessionManager. It dismisses the loading dialog, then reports
 * the result to both init listeners. A code of 0 stores the gift URL in the SDK config, marks the
 * gift as loaded and reports CODE_INIT_SUCCESS. Any other code reports CODE_INIT_FALL with that
 * code.
 */
package com.branefen.jjyx.utils;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.interfaces.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ActivateCallback implements HttpCallback {
    final SessionManager owner;

    ActivateCallback(SessionManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        this.owner.loadingDialog.dismiss();

        try {
            JSONObject result = new JSONObject(response);
            // optInt yields 0 when "code" is missing or not numeric, so such a body takes the
            // success path.
            int errorCode = result.optInt("code");
            if (errorCode == 0) {
                JSONObject data = result.optJSONObject("data");
                String giftUrl = data.optString("gifturl");
                WqGamesApi.getInstance().getmSdkConfig().setGifturl(giftUrl);
                this.owner.setGiftLoaded(true);
                if (this.owner.initListener != null) {
                    // The first argument is the server's code, which is always 0 on this branch.
                    this.owner.initListener.onEvent(errorCode, ISDKEventCode.CODE_INIT_SUCCESS);
                }

                // Each listener is null-checked separately, so either one may be unset.
                if (this.owner.extraInitListener != null) {
                    this.owner.extraInitListener.onEvent(errorCode, ISDKEventCode.CODE_INIT_SUCCESS);
                }
            } else {
                if (this.owner.initListener != null) {
                    this.owner.initListener.onEvent(errorCode, ISDKEventCode.CODE_INIT_FALL);
                }

                if (this.owner.extraInitListener != null) {
                    this.owner.extraInitListener.onEvent(errorCode, ISDKEventCode.CODE_INIT_FALL);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not JSON goes through the failure path with an empty message, so the
            // toast is blank and the listeners receive -3.
            onFailure("");
        }
    }

    @Override
    public void onFailure(String message) {
        this.owner.loadingDialog.dismiss();
        WqGamesApi.getInstance().toastShow(message);
        if (this.owner.initListener != null) {
            // -3 is passed in place of a server code whenever there is no parsed reply.
            this.owner.initListener.onEvent(-3, ISDKEventCode.CODE_INIT_FALL);
        }

        if (this.owner.extraInitListener != null) {
            this.owner.extraInitListener.onEvent(-3, ISDKEventCode.CODE_INIT_FALL);
        }

    }
}
