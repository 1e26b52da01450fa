/*
 * Shows the customer-service phone list from the reply, parsed as string pairs, or a not-found
 * message when the list is null or empty; a failure shows the network message.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.json.JsonUtil;

import java.util.List;

class ServicePhoneCallback implements HttpCallback {

    final ForgotPasswordRequester requester;

    ServicePhoneCallback(ForgotPasswordRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onSuccess(String result) {
        // Loading is hidden before parsing, so it is cleared on every success path.
        requester.view.hideLoading();
        List<String> phones = JsonUtil.parseStringPairs(result);

        if (phones != null && phones.size() > 0) {
            requester.view.showServicePhones(phones);
        } else {
            requester.view.showMessage("未找到服务电话！");
        }
    }

    @Override
    public void onFailure(String message) {
        requester.view.hideLoading();
        requester.view.showMessage(message);
    }
}
