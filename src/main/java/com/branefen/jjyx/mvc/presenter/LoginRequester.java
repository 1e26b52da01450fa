/*
 * Starts the login-screen requests and routes each reply to a callback that drives the LoginView
 * held here. A password login needs an auth code first: fetchAuthCode gets it, and
 * loginWithPassword sends it as a field and also uses it to encrypt the password.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.net.HttpClient;
import com.branefen.jjyx.mvc.callback.LoginView;
import com.branefen.jjyx.utils.SdkUtils;
import com.branefen.jjyx.utils.UrlCipher;

import java.util.HashMap;
import java.util.Map;

public class LoginRequester {

    LoginView view;

    public LoginRequester(LoginView view) {
        this.view = view;
    }

    public void oneKeyLogin() {
        HttpClient.getInstance().post(ApiConfig.visitorRegPath,
                null, null, new OneKeyLoginCallback(this));
    }

    public void loginWithPassword(String name, String password, String authcode) {
        Map<String, String> request = new HashMap<>();
        request.put("username", name);

        // The plain password does not go into this request; only this encrypted form, keyed by the
        // auth code, is sent, while the plain value travels to the callback.
        String aesPassword = UrlCipher.encryptWithKeyEncoded(password, authcode);
        request.put("passwd", aesPassword);
        request.put("authcode", authcode);
        HttpClient.getInstance().post(ApiConfig.loginPath,
                request, null, new PasswordLoginCallback(this, name, password));
    }

    public void fetchAuthCode() {
        Map<String, String> request = new HashMap<>();
        request.put("type", "login");
        request.put("ts", SdkUtils.currentTimeSeconds());
        HttpClient.getInstance().get(ApiConfig.sendReqPath,
                request, null, new AuthCodeCallback(this));
    }
}
