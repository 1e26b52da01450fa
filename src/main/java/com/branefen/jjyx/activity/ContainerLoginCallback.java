/*
 * Maps login page actions onto ContainerActivity. Register and forgot-password push new pages,
 * success hands the user to onUserLoaded, failure forwards the code to callNotifyEvent, and close
 * goes through handleBack.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.OnLoginActionListener;
import com.branefen.jjyx.mvc.view.FindPasswordView;
import com.branefen.jjyx.mvc.view.PhoneRegisterView;
import com.branefen.jjyx.utils.SdkUtils;

class ContainerLoginCallback implements OnLoginActionListener {
    final ContainerActivity activity;

     ContainerLoginCallback(ContainerActivity activity) {
        this.activity = activity;
    }




    @Override
    public void onRegister() {
        PhoneRegisterView view = new PhoneRegisterView(activity, new ContainerPhoneRegisterCallback(activity), activity);
        activity.pushPage(view);
    }

    @Override
    public void onForgotPassword(String loginName) {
        FindPasswordView view = new FindPasswordView(activity, new ContainerFindPasswordCallback(activity), activity);
        // The login name is prefilled as the phone only when SdkUtils judges it a mobile number;
        // otherwise setPhone is never called.
        if(SdkUtils.isMobileNumber(loginName)) {

            view.setPhone(loginName);
        }
        activity.pushPage(view);
    }


    @Override
    public void onLoginSuccess(User user) {
        activity.onUserLoaded(user);
    }

    @Override
    public void onLoginFailed(int code) {
        ContainerActivity.callNotifyEvent(activity, code);
    }

    @Override
    public void onClose() {
        // Close uses handleBack, unlike the several container callbacks here that call
        // exitActivity.
        activity.handleBack();
    }
}
