/*
 * Forwards quick-login events to ContainerActivity: it shows the account page, passes a logged-in
 * user to onUserLoaded, and exits the activity on relogin.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.QuickLoginListener;

// 账号相关页面的回调，把页面事件交给 ContainerActivity 处理
class ContainerQuickLoginCallback implements QuickLoginListener {

    final ContainerActivity container;

    ContainerQuickLoginCallback(ContainerActivity activity) {
        container = activity;
    }

    // 显示账号管理页
    @Override
    public void showLoginView() {
        container.showAccountPage();
    }

    // 拿到用户信息后交给 ContainerActivity 处理
    @Override
    public void onLoginSuccess(User user) {
        container.onUserLoaded(user);
    }

    // 关闭整个 SDK 页面
    @Override
    public void onRelogin() {
        // Relogin only exits; this callback pushes no page.
        container.exitActivity();
    }

}
