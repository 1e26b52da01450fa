/*
 * Closes the agreement page by popping it off the ContainerActivity page stack, which returns to
 * the page that pushed it.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.AgreementCallback;

// 协议页面的回调
class ContainerAgreementCallback implements AgreementCallback {

    final ContainerActivity container;

    ContainerAgreementCallback(ContainerActivity activity) {
        container = activity;
    }

    // 返回上一页
    @Override
    public void onClose() {
        container.popPage();
    }

}
