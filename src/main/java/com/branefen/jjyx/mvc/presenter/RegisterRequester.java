/*
 * Drives phone registration in two steps through the shared HttpClient: sendRegisterCode asks for
 * a code sent to the phone with type "reg", and register posts the phone and that code; each reply
 * goes to its own callback for the RegisterView.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.net.HttpClient;
import com.branefen.jjyx.mvc.callback.RegisterView;

import java.util.HashMap;
import java.util.Map;

public class RegisterRequester {

    RegisterView view;

    public RegisterRequester(RegisterView view) {
        this.view = view;
    }

    public void sendRegisterCode(String phone) {
        Map<String, String> request = new HashMap<>();
        request.put("mobile", phone);
        request.put("type", "reg");
        HttpClient.getInstance().post(ApiConfig.sendCodePath,
                request, null, new VerifyCodeCallback(this));
    }

    public void register(String phone, String code) {
        Map<String, String> request = new HashMap<>();
        request.put("mobile", phone);
        request.put("code", code);
        // Unlike the code request, this one carries no type field.
        HttpClient.getInstance().post(ApiConfig.mobileRegPath,
                request, null, new PhoneRegisterCallback(this));
    }
}
