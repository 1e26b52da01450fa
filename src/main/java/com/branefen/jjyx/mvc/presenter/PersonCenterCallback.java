/*
 * Maps the user-center reply to the PersonCenterView: code 0 shows the parsed data, codes 1 to 10
 * a generic system error, and other codes the server message, each after hiding loading.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.bean.PersonCentre;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.json.JsonUtil;

class PersonCenterCallback implements HttpCallback {

    final PersonCenterRequester requester;

    PersonCenterCallback(PersonCenterRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onSuccess(String result) {
        PersonCentre centre = JsonUtil.parsePersonCentre(result);
        // With a null view the parsed result is dropped and nothing is shown.
        if (requester.view != null) {
            requester.view.hideLoading();
            if (centre.code == 0) {
                requester.view.showPersonCentre(centre);
            } else if (centre.code > 0 && centre.code <= 10) {
                requester.view.showMessage("系统错误");
            } else {
                requester.view.showMessage(centre.msg);
            }
        }
    }

    @Override
    public void onFailure(String message) {
        if (requester.view != null) {
            requester.view.hideLoading();
            requester.view.showError(message);
        }
    }
}
