package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.PhoneLoginCallback;

// 手机号登录页面的回调，把页面事件交给 ContainerActivity 处理
class ContainerCallbackAa implements PhoneLoginCallback {

    final ContainerActivity container;

    ContainerCallbackAa(ContainerActivity activity) {
        container = activity;
    }

    // 返回上一页
    @Override
    public void onBack() {
        container.popPage();
    }

    // 关闭整个 SDK 页面
    @Override
    public void onClose() {
        container.exitActivity();
    }

}
