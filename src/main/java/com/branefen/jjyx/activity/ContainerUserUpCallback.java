/*
 * Handles the account-upgrade page in ContainerActivity. Success refreshes the SDK's stored user
 * and the floating window mode, then pushes a success hint that shows the user name, with a
 * right-in animation. Going to phone login pushes an UpdatePhoneView; its own success path shows a
 * hint with the mobile number instead.
 */
package com.branefen.jjyx.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.UserUpListener;
import com.branefen.jjyx.mvc.view.UpdatePhoneView;
import com.branefen.jjyx.mvc.view.UpdateSucceedHintView;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.view.floating.FloatWindowManager;

// 修改手机号页面的回调，把页面事件交给 ContainerActivity 处理
class ContainerUserUpCallback implements UserUpListener {

    final ContainerActivity container;

    ContainerUserUpCallback(ContainerActivity activity) {
        container = activity;
    }

    // 返回上一页
    @Override
    public void onClose() {
        // Unlike most container callbacks, onClose here pops one page rather than exiting the
        // activity.
        container.popPage();
    }

    // 成功：更新用户信息，再以右入动画推入成功提示页（显示用户名）
    @Override
    public void onUserUpSuccess(User user) {
        WqGamesApi.getInstance().getmSdkInitHelp().updateUserInfo(user);
        FloatWindowManager.getInstance(WqGamesApi.getInstance().getmActivity()).updateMode(user.getUserType());
        UpdateSucceedHintView succeed = new UpdateSucceedHintView(
                container,
                new ContainerUpdateSucceedCallback(container));
        succeed.showSuccessHint(user.getmName());
        container.pushPage(succeed);
        // The animation is loaded after pushPage, the same order ContainerUpdatePhoneCallback
        // uses.
        Animation in = AnimationUtils.loadAnimation(container, ResourceIds.getAnimId(container, "jjyx_rightin"));
        succeed.getContentView().setAnimation(in);
    }

    // 推入 UpdatePhoneView，其事件由 ContainerUpdatePhoneCallback 处理
    @Override
    public void onGoPhoneLogin() {
        UpdatePhoneView newview = new UpdatePhoneView(container,
                new ContainerUpdatePhoneCallback(container), container);
        container.pushPage(newview);
    }

    // 显示协议页
    @Override
    public void onShowAgreement() {
        container.showAgreementPage();
    }

}
