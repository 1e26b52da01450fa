package com.branefen.jjyx.activity;

import com.branefen.jjyx.mvc.callback.OnConfirmListener;

// 成功提示页面的回调
class ContainerCallbackAb implements OnConfirmListener {

    final ContainerActivity container;

    ContainerCallbackAb(ContainerActivity activity) {
        container = activity;
    }

    // 关闭整个 SDK 页面
    @Override
    public void onConfirm() {
        container.exitActivity();
    }

}
