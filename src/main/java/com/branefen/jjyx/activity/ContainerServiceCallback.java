/*
 * Lets the service-phone page either confirm, which pops it off ContainerActivity's stack, or
 * close the whole activity through exitActivity.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.ServiceListener;

// 服务电话页面的回调，把页面事件交给 ContainerActivity 处理
class ContainerServiceCallback implements ServiceListener {

    final ContainerActivity container;

    ContainerServiceCallback(ContainerActivity activity) {
        container = activity;
    }

    // 返回上一页
    @Override
    public void onConfirm() {
        container.popPage();
    }

    // 关闭整个 SDK 页面
    @Override
    public void onClose() {
        container.exitActivity();
    }

}
