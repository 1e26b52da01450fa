/*
 * Sends a password change. Both old and new passwords are encrypted with
 * UrlCipher.encryptWithSecretEncoded and posted to modUserPath with type "mod", and
 * ChangePasswordCallback reports the result to the view.
 */
package com.branefen.jjyx.mvc.presenter;

import android.content.Context;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.mvc.callback.ChangePasswordView;
import com.branefen.jjyx.net.HttpClient;
import com.branefen.jjyx.utils.UrlCipher;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordPresenter {

    Context context;
    /**
     * Package-private, so ChangePasswordCallback can read it and check it for null.
     */
    ChangePasswordView view;

    public ChangePasswordPresenter(Context context, ChangePasswordView view) {
        this.context = context;
        this.view = view;
    }

    public void changePassword(String oldPassword, String newPassword) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("oldpw", UrlCipher.encryptWithSecretEncoded(oldPassword));
        params.put("newpw", UrlCipher.encryptWithSecretEncoded(newPassword));
        params.put("type", "mod");
        HttpClient.getInstance().post(ApiConfig.modUserPath, params, null, new ChangePasswordCallback(this));
    }
}
