/*
 * Routes find-password page events into ContainerActivity's page stack. Back pops one page, a
 * verified account pushes a reset-password page, a list of phones pushes a service page, and close
 * exits the activity.
 */
package com.branefen.jjyx.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branefen.jjyx.interfaces.callback.FindPasswordListener;
import com.branefen.jjyx.mvc.view.ResetPasswordView;
import com.branefen.jjyx.mvc.view.ServiceView;
import com.branefen.jjyx.utils.ResourceIds;

import java.util.List;

class ContainerFindPasswordCallback implements FindPasswordListener {
    final ContainerActivity activity;

     ContainerFindPasswordCallback (ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.popPage();
    }

    @Override
    public void onVerified(String loginName, int step) {
        // The activity is passed both as the context and as the third constructor argument. Reset
        // events reach a new ContainerResetPasswordCallback.
        ResetPasswordView view = new ResetPasswordView(activity, new ContainerResetPasswordCallback(activity), activity);
        view.setAccountInfo(loginName, step);
        activity.pushPage(view);
    }

    @Override
    public void onShowPhones(List<String> infos) {
        ServiceView view = new ServiceView(activity , new ContainerServiceCallback(activity));
        view.setServiceItems(infos);
        activity.pushPage(view);
        // The right-in animation is looked up by name through ResourceIds and attached to the
        // pushed view's content view.
        Animation rightInAnim = AnimationUtils.loadAnimation(activity, ResourceIds.getAnimId(activity,"jjyx_rightin"));
        view.getContentView().setAnimation(rightInAnim);
    }

    @Override
    public void onClose() {
        activity.exitActivity();
    }
}
