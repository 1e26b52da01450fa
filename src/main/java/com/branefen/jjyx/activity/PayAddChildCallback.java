package com.branefen.jjyx.activity;

import android.content.Intent;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.OnAddChildListener;

/**
 * PayActivity 中选择子账号的回调：选中后以结果码 105 把子账号带回。
 */
class PayAddChildCallback implements OnAddChildListener {

    /** 持有当前 PayActivity 的引用 */
    final PayActivity payActivity;

    /**
     * 构造方法：保存 PayActivity 引用
     *
     * @param activity 当前 PayActivity 实例
     */
    PayAddChildCallback(PayActivity activity) {
        payActivity = activity;
    }

    /**
     * 关闭当前页面
     */
    @Override
    public void onCancel() {
        payActivity.popPage();
    }

    /**
     * 把选中的子账号放进 "child" 中，以结果码 105 返回并关闭当前页面
     *
     * @param childUser 选中的子账号
     */
    @Override
    public void onChildAdded(User.ChildUser childUser) {
        payActivity.showToast("");
        Intent intent = new Intent();
        intent.putExtra("child", childUser);
        payActivity.setResult(105, intent);
        payActivity.popPage();
    }
}
