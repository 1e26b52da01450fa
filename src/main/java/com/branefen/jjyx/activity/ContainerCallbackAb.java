package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.UpdateHintCallback;

// 成功提示页面的回调
class ContainerCallbackAb implements UpdateHintCallback {

    final ContainerActivity container;

    ContainerCallbackAb(ContainerActivity activity) {
        container = activity;
    }

    // 关闭整个 SDK 页面
    @Override
    public void onClose() {
        container.exitActivity();
    }

}
