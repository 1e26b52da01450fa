/*
 * Routes register page events to ContainerActivity. Back and phone-login both pop one page,
 * have-account pops with an animation, success goes to onUserLoaded, close exits, and agreement
 * shows that page.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.OnRegisterActionListener;

class ContainerRegisterCallback implements OnRegisterActionListener {
    final ContainerActivity activity;

     ContainerRegisterCallback(ContainerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onBack() {
        activity.popPage();
    }

    @Override
    public void onRegisterSuccess(User user) {
        activity.onUserLoaded(user);
    }

    @Override
    public void onPhoneLogin() {
        activity.popPage();
    }

    @Override
    public void onHaveAccount() {
        // Does the same pop as onBack, but through popPageWithAnim.
        activity.popPageWithAnim();
    }



    @Override
    public void onClose() {
        activity.exitActivity();
    }

    @Override
    public void onShowAgreement() {
        activity.showAgreementPage();
    }




}
