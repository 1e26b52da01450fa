/*
 * Handles the phone-binding page inside ContainerActivity. On success it stores the returned user
 * in the SDK, switches the floating window mode to that user's type, and pushes a success hint
 * page with a right-in animation. Other events pop a page, exit the activity or show the agreement
 * page.
 */
package com.branefen.jjyx.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.UpdatePhoneListener;
import com.branefen.jjyx.mvc.view.UpdateSucceedHintView;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.view.floating.FloatWindowManager;

// 手机绑定页面的回调，把页面事件交给 ContainerActivity 处理
class ContainerUpdatePhoneCallback implements UpdatePhoneListener {

    final ContainerActivity container;

    ContainerUpdatePhoneCallback(ContainerActivity activity) {
        container = activity;
    }

    // 绑定成功：更新用户信息，再以右入动画推入成功提示页（显示手机号）
    @Override
    public void onSuccess(User user) {
        // Both the SDK's stored user and the floating window mode are refreshed from the returned
        // user before any page change happens.
        WqGamesApi.getInstance().getmSdkInitHelp().updateUserInfo(user);
        FloatWindowManager.getInstance(WqGamesApi.getInstance().getmActivity()).updateMode(user.getUserType());

        UpdateSucceedHintView succeed = new UpdateSucceedHintView(
                container,
                new ContainerUpdateSucceedCallback(container));
        succeed.showSuccessHint(user.getMobile());
        container.pushPage(succeed);
        Animation in = AnimationUtils.loadAnimation(container, ResourceIds.getAnimId(container, "jjyx_rightin"));
        succeed.getContentView().setAnimation(in);
    }

    // 关闭整个 SDK 页面
    @Override
    public void onClose() {
        container.exitActivity();
    }

    // 返回上一页
    @Override
    public void onBack() {
        container.popPage();
    }

    // 显示协议页
    @Override
    public void onAgreement() {
        container.showAgreementPage();
    }

}
