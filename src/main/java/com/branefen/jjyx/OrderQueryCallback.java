/*
 * Interprets the order-status reply requested by BaseSDK.payBack and passes the outcome to the
 * game's event listener; both paths dismiss the loading dialog first.
 */
package com.branefen.jjyx;

import android.os.Bundle;

import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.constant.JConstant;
import com.branefen.jjyx.interfaces.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class OrderQueryCallback implements HttpCallback {
    final BaseSDK sdk;
    /**
     * Holds the extrasParams string from payBack, returned to the game under JConstant.ORDERID.
     */
    final String orderId;

    OrderQueryCallback(BaseSDK sdk, String orderId) {
        this.sdk = sdk;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(String result) {
        sdk.mLoadingProgressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            // Only code 0 reaches the listener; for any other code the game gets no event, though
            // msg is still shown.
            if (code == 0) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                int status = dataObject.optInt("status");
                Bundle bundle = new Bundle();
                bundle.putString(JConstant.ORDERID, orderId);
                // Example: data {"status":2} yields CODE_PAY_CANCEL, while status 1, or a missing
                // status that optInt reads as 0, yields CODE_PAY_COMPLETE.
                if (status == 2) {
                    if (sdk.onSDKEventListener != null) {
                        sdk.onSDKEventListener.onEvent(ISDKEventCode.CODE_PAY_CANCEL, bundle);
                    }
                } else {
                    if (sdk.onSDKEventListener != null) {
                        sdk.onSDKEventListener.onEvent(ISDKEventCode.CODE_PAY_COMPLETE, bundle);
                    }
                }
            }
            sdk.mBottomFloatviewManager.showDelayed(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String result) {
        sdk.mLoadingProgressDialog.dismiss();
        sdk.toastShow(result);
    }
}
