/*
 * Posts the name and ID card number for real-name verification; RealNameCallback reads the reply
 * and updates the view held here.
 */
package com.branefen.jjyx.mvc.presenter;

import android.content.Context;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.net.HttpClient;
import com.branefen.jjyx.mvc.callback.RealNameView;

import java.util.HashMap;
import java.util.Map;

public class RealNameRequester {

    RealNameView view;

    private Context context;

    public RealNameRequester(Context context, RealNameView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Both values are sent as given, with no check here for empty input.
     */
    public void verifyRealName(String name, String cardId) {
        Map<String, String> request = new HashMap<>();
        request.put("name", name);
        request.put("cardid", cardId);
        HttpClient.getInstance().post(ApiConfig.verificationPath,
                request, null, new RealNameCallback(this));
    }
}
