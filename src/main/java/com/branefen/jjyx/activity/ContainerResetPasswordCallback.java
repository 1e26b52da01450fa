/*
 * Connects the reset-password page to ContainerActivity. Back pops one page, close exits, and a
 * successful reset passes the mobile and the new password to backWithParams.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.ResetPasswordListener;

// 重置密码页面的回调，把页面事件交给 ContainerActivity 处理
class ContainerResetPasswordCallback implements ResetPasswordListener {

    final ContainerActivity container;

    ContainerResetPasswordCallback(ContainerActivity activity) {
        container = activity;
    }

    // 返回上一页
    @Override
    public void onBack() {
        container.popPage();
    }

    // 把页面提交的两个参数回传给 ContainerActivity
    @Override
    public void onResetSuccess(String mobile, String password) {
        // The arguments go in the order mobile, then password.
        container.backWithParams(mobile, password);
    }

    // 关闭整个 SDK 页面
    @Override
    public void onClose() {
        container.exitActivity();
    }

}
