package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.ResultCallback;

/**
 * PayActivity 中绑定/解绑手机页面的回调
 */
class PayPhoneBindCallback implements ResultCallback {

    /** 持有当前 PayActivity 的引用 */
    final PayActivity payActivity;

    /**
     * 构造方法：保存 PayActivity 引用
     *
     * @param activity 当前 PayActivity 实例
     */
    PayPhoneBindCallback(PayActivity activity) {
        payActivity = activity;
    }

    /**
     * 关闭当前页面
     */
    @Override
    public void onClose() {
        payActivity.popPage();
    }

    /**
     * 设置结果码 101 后关闭当前页面
     */
    @Override
    public void onBindSuccess() {
        payActivity.setResult(101);
        payActivity.popPage();
    }
}
