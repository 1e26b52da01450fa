/*
 * Ends the SDK flow from a success hint page: confirming exits ContainerActivity instead of
 * returning to the previous page.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.mvc.callback.OnConfirmListener;

// 成功提示页面的回调
class ContainerUpdateSucceedCallback implements OnConfirmListener {

    final ContainerActivity container;

    ContainerUpdateSucceedCallback(ContainerActivity activity) {
        container = activity;
    }

    // 关闭整个 SDK 页面
    @Override
    public void onConfirm() {
        container.exitActivity();
    }

}
