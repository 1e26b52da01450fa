/*
 * Registers an account name and password. The password is encrypted with a key tied to the current
 * time in seconds, and the form is posted to accountRegPath for RegisterCallback.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.mvc.callback.RegisterResultView;
import com.branefen.jjyx.net.HttpClient;
import com.branefen.jjyx.utils.SdkUtils;
import com.branefen.jjyx.utils.UrlCipher;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter {

    RegisterResultView view;

    public RegisterPresenter(RegisterResultView view) {
        this.view = view;
    }

    public void register(String name, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", name);
        // Read once, so the encryption and the ts field use the same second; two separate reads
        // could differ.
        String time = SdkUtils.currentTimeSeconds();
        params.put("passwd", UrlCipher.encryptWithKey(password, time));
        params.put("ts", time);
        HttpClient.getInstance().post(ApiConfig.accountRegPath, params, null, new RegisterCallback(this));
    }
}
