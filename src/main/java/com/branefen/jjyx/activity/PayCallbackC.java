package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.PayFailCallback;

/**
 * PayActivity 中支付失败页面的回调
 */
class PayCallbackC implements PayFailCallback {

    /** 持有当前 PayActivity 的引用 */
    final PayActivity payActivity;

    /**
     * 构造方法：保存 PayActivity 引用
     *
     * @param activity 当前 PayActivity 实例
     */
    PayCallbackC(PayActivity activity) {
        payActivity = activity;
    }

    /**
     * 关闭当前页面
     */
    @Override
    public void onBack() {
        payActivity.popPage();
    }

    /**
     * 设置结果码 101 后关闭当前页面
     */
    @Override
    public void onCancel() {
        payActivity.setResult(101);
        payActivity.popPage();
    }
}
