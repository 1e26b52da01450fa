package com.branefen.jjyx.activity;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.LoginViewListener;
import com.branefen.jjyx.mvc.view.FindPasswordView;
import com.branefen.jjyx.mvc.view.PhoneRegisterView;
import com.branefen.jjyx.utils.SdkUtils;

class ContainerCallback implements LoginViewListener {
    final ContainerActivity activity;

     ContainerCallback(ContainerActivity activity) {
        this.activity = activity;
    }




    @Override
    public void onOpenTransfer() {
        PhoneRegisterView view = new PhoneRegisterView(activity, new PhoneRegisterCallback(activity), activity);
        activity.pushPage(view);
    }

    @Override
    public void onOpenMessage(String loginName) {
        FindPasswordView view = new FindPasswordView(activity, new ContainerViewCallback(activity), activity);
        if(SdkUtils.isMobileNumber(loginName)) {

            view.setPhone(loginName);
        }
        activity.pushPage(view);
    }


    @Override
    public void onUserChanged(User user) {
        activity.onUserLoaded(user);
    }

    @Override
    public void onPageIndex(int pageIndex) {
        ContainerActivity.access$2800(activity, pageIndex);
    }

    @Override
    public void onBack() {
        activity.handleBack();
    }
}
