/*
 * Turns phone-register page events into ContainerActivity page-stack moves. Back pops, quick
 * register pushes a RegisterView, agreement shows the agreement page, success hands the user to
 * onUserLoaded, and close exits.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.PhoneRegisterListener;
import com.branefen.jjyx.mvc.view.RegisterView;

// 把注册相关页面的事件交给 ContainerActivity 处理的回调
class ContainerPhoneRegisterCallback implements PhoneRegisterListener {

    final ContainerActivity container;

    ContainerPhoneRegisterCallback(ContainerActivity activity) {
        container = activity;
    }

    // 返回上一页
    @Override
    public void onBack() {
        container.popPage();
    }

    // 拿到用户信息后交给 ContainerActivity 处理
    @Override
    public void onRegisterSuccess(User user) {
        container.onUserLoaded(user);
    }

    // 推入一个新的注册页
    @Override
    public void onQuickRegister() {
        // The pushed RegisterView gets the container's shared registerListener field rather than a
        // new callback, so its events go wherever that field points.
        RegisterView registerView = new RegisterView(
                container,
                container.registerListener,
                container);
        container.pushPage(registerView);
    }

    // 关闭整个 SDK 页面
    @Override
    public void onClose() {
        container.exitActivity();
    }

    // 显示协议页
    @Override
    public void onAgreement() {
        container.showAgreementPage();
    }

}
