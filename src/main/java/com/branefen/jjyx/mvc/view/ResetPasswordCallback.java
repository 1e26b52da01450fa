/*
 * Handles the reply to the reset request that ResetPasswordView.submit posts. Both outcomes hide
 * the loading indicator first. A body whose code is 0 shows a success toast and reports the mobile
 * and new password to the view's listener. Any other outcome toasts the server message or the
 * transport error.
 */
package com.branefen.jjyx.mvc.view;

import org.json.JSONException;
import org.json.JSONObject;

import com.branefen.jjyx.interfaces.HttpCallback;

/**
 * 重置密码接口回调
 */
class ResetPasswordCallback implements HttpCallback{

    private final String password;
    final ResetPasswordView rv;

    ResetPasswordCallback(ResetPasswordView rv, String password){
        this.rv = rv;
        this.password = password;
    }
    @Override
    public void onSuccess(String content){

        // 隐藏loading
        rv.hud.hideLoading();

        JSONObject json = null;
        try{
            json = new JSONObject(content);
        }catch (JSONException e){
            e.printStackTrace();
        }

        // These defaults apply when the body did not parse: code -100 falls to the default branch
        // and shows the fallback text. A parsed body with no "code" key gives optInt's 0, which
        // takes the success branch.
        int code = -100;
        String msg = "返回数据为空";

        if (json != null){
            code = json.optInt("code");
            msg = json.optString("msg");
        }

        switch (code){
            case 0:
                rv.hud.showToast("重置成功");
                rv.callback.onResetSuccess(rv.mobile, password);
                break;
            default:
                rv.hud.showToast(msg);
                break;
        }

    }

    @Override
    public void onFailure(String error){
        rv.hud.hideLoading();
        rv.hud.showToast(error);
    }
}
