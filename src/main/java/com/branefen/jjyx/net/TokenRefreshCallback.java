/*
 * Receives the token-refresh reply and then either resubmits the original request or reports a
 * result to the caller. It keeps the request thread, the code that picks the get or post branch in
 * ClientMessageHandler, the caller's callback, and the original token-expired reply.
 */
package com.branefen.jjyx.net;

import android.app.Activity;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.json.JsonUtil;
import com.branefen.jjyx.share.UserDao;

class TokenRefreshCallback implements HttpCallback{

    final HttpClient client;
    final Thread thread;
    final int requestCode;
    final HttpCallback callback;
    final String rawResponse;

    TokenRefreshCallback(HttpClient client,Thread thread,int requestCode,HttpCallback callback,String response){
        this.client =client;
        this.thread = thread;
        this.requestCode = requestCode;
        this.callback = callback;
        this.rawResponse = response;
    }

    @Override
    public void onSuccess(String json) {
        User user = JsonUtil.parseUserBasic(json);
        Activity activity = WqGamesApi.getInstance().getmActivity();
        // On code 0 the new user data is saved to UserDao and the session, then the original
        // request thread is handed to the executor to run again. Any other code delivers the
        // refresh reply itself to the caller.
        if(user.code == 0) {
            UserDao.getInstance(activity).updateUser(user);
            WqGamesApi.getInstance().getmSdkInitHelp().updateUser(user);
            client.executor.execute(thread);
        }else{
            client.deliverResult(requestCode,json,callback);
        }
    }

    @Override
    public void onFailure(String result) {
        // The caller receives the original token-expired reply, not the refresh error.
        client.deliverResult(requestCode,rawResponse,callback);
    }

}
