/*
 * Runs phone verification requests for one PhoneVerifyView: sending a code with a caller-chosen
 * type, checking a code to bind, and unbinding. Each request posts the phone with either the type
 * or the code, and a callback for that request reports back through the package-private view.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.mvc.callback.PhoneVerifyView;
import com.branefen.jjyx.net.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class PhoneVerifyPresenter {

    PhoneVerifyView view;

    public PhoneVerifyPresenter(PhoneVerifyView view) {
        this.view = view;
    }

    /**
     * Posts mobile and code to mobileUnbindPath; UnbindPhoneCallback parses the reply as a User.
     */
    public void unbindPhone(String phone, String verifyCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        params.put("code", verifyCode);
        HttpClient.getInstance().post(ApiConfig.mobileUnbindPath, params, null, new UnbindPhoneCallback(this));
    }

    /**
     * 发送绑定短信验证码
     *
     * @param phone
     * @param action 绑定短信请求验证码动作
     */
    public void sendBindCode(String phone, String action) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        // The action string is sent unchanged as type; for example, "bind" matches what
        // BindPhonePresenter sends.
        params.put("type", action);
        HttpClient.getInstance().post(ApiConfig.sendCodePath, params, null, new SendPhoneCodeCallback(this));
    }

    /**
     * 验证码绑定手机号
     *
     * @param phone
     * @param verifyCode
     */
    public void verifyPhoneCode(String phone, String verifyCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        params.put("code", verifyCode);
        // Binding here goes to mobileBindPathAlt with BindPhoneCallback, not to
        // BindPhonePresenter's mobileBindPath with BindCallback.
        HttpClient.getInstance().post(ApiConfig.mobileBindPathAlt, params, null, new BindPhoneCallback(this));
    }
}
