/*
 * Issues the user-center GET with no parameters and lets PersonCenterCallback report the result to
 * the view held here.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.net.HttpClient;
import com.branefen.jjyx.mvc.callback.PersonCenterView;

public class PersonCenterRequester {

    PersonCenterView view;

    public PersonCenterRequester(PersonCenterView view) {
        this.view = view;
    }

    public void loadPersonCenter() {
        HttpClient.getInstance().get(ApiConfig.userCenterPath,
                null, null, new PersonCenterCallback(this));
    }
}
