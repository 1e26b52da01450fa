/*
 * Drives phone binding in two requests. sendBindCode asks for a verification code of type "bind",
 * and SendBindCodeCallback turns the reply into a countdown or a message. bindPhone then posts the
 * phone with that code, and BindCallback reports the User.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.mvc.callback.BindPhoneView;
import com.branefen.jjyx.net.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class BindPhonePresenter {

    BindPhoneView view;

    public BindPhonePresenter(BindPhoneView view) {
        this.view = view;
    }

    public void sendBindCode(String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        // Fixed type "bind"; PhoneVerifyPresenter posts to the same path with a type the caller
        // chooses.
        params.put("type", "bind");
        HttpClient.getInstance().post(ApiConfig.sendCodePath, params, null, new SendBindCodeCallback(this));
    }

    public void bindPhone(String phone, String verifyCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        params.put("code", verifyCode);
        HttpClient.getInstance().post(ApiConfig.mobileBindPath, params, null, new BindCallback(this));
    }
}
