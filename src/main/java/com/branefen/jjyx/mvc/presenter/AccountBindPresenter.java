/*
 * Binds an account name and password: builds a form whose password is encrypted with
 * UrlCipher.encryptWithSecret, and sends it with a callback that reports back to the stored
 * AccountBindView.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.mvc.callback.AccountBindView;
import com.branefen.jjyx.net.HttpClient;
import com.branefen.jjyx.utils.UrlCipher;

import java.util.HashMap;
import java.util.Map;

public class AccountBindPresenter {

    /**
     * Package-private, so callbacks in this package can read it through the presenter.
     */
    AccountBindView view;

    public AccountBindPresenter(AccountBindView view) {
        this.view = view;
    }

    public void bindAccount(String name, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", name);
        params.put("passwd", UrlCipher.encryptWithSecret(password));
        // Posts to accountBindPath; AccountBindCallback parses the reply as a User.
        HttpClient.getInstance().post(ApiConfig.accountBindPath, params, null, new AccountBindCallback(this));
    }
}
