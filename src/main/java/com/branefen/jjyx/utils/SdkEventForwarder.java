/*
 * Turns the result of an HTTP sync request into SDK events. A transport failure, or a non-zero
 * "code" in the JSON reply, sends CODE_SYNC_FAIL; a zero code sends CODE_SYNC_SUCESS. The listener
 * is read from the WqGamesApi singleton on each callback, so nothing fires while none is
 * registered.
 */
package com.branefen.jjyx.utils;

import android.os.Bundle;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.interfaces.OnSDKEventListener;

import org.json.JSONException;
import org.json.JSONObject;

final class SdkEventForwarder
  implements HttpCallback
{
  @Override
  public void onFailure(String paramString)
  {
    OnSDKEventListener localOnSDKEventListener = WqGamesApi.getInstance().getOnSDKEventListener();
    if (localOnSDKEventListener != null) {
      localOnSDKEventListener.onEvent(ISDKEventCode.CODE_SYNC_FAIL, new Bundle());
    }
  }
  
  @Override
  public void onSuccess(String paramString)
  {
    try
    {
      // optInt returns 0 when "code" is absent, so {} counts as success and {"code":1} as failure.
      // A body that is not a JSON object throws, and no event is sent.
      int code = new JSONObject(paramString).optInt("code");
      OnSDKEventListener localOnSDKEventListener = WqGamesApi.getInstance().getOnSDKEventListener();
      if (localOnSDKEventListener != null)
      {
        Bundle localBundle = new Bundle();
        if (code == 0) {
          localOnSDKEventListener.onEvent(ISDKEventCode.CODE_SYNC_SUCESS, localBundle);
        } else {
          localOnSDKEventListener.onEvent(ISDKEventCode.CODE_SYNC_FAIL, localBundle);
        }
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
