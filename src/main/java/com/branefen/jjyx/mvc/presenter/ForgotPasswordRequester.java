/*
 * Sends the forgot-password requests through the shared HttpClient and hands each reply to its own
 * callback, which reports to the FindPasswordCallback view held here. A reset code is sent to the
 * phone first, then the phone and that code are posted for checking, both tagged with type "ret".
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.net.HttpClient;
import com.branefen.jjyx.mvc.callback.FindPasswordCallback;

import java.util.HashMap;
import java.util.Map;

public class ForgotPasswordRequester {

    FindPasswordCallback view;

    public ForgotPasswordRequester(FindPasswordCallback view) {
        this.view = view;
    }

    /**
     * Posts with no parameters; ServicePhoneCallback shows the returned phone list or a not-found
     * message.
     */
    public void loadServicePhones() {
        HttpClient.getInstance().post(ApiConfig.commonServicePath,
                null, null, new ServicePhoneCallback(this));
    }

    public void sendResetCode(String phone) {
        Map<String, String> request = new HashMap<>();
        request.put("mobile", phone);
        request.put("type", "ret");
        HttpClient.getInstance().post(ApiConfig.sendCodePath,
                request, null, new SendResetCodeCallback(this));
    }

    public void resetPassword(String phone, String code) {
        Map<String, String> request = new HashMap<>();
        request.put("mobile", phone);
        request.put("code", code);
        request.put("type", "ret");
        HttpClient.getInstance().post(ApiConfig.checkCodePath,
                request, null, new ResetPasswordCallback(this));
    }
}
