/*
 * Handles the sub-account list page in PayActivity. Adding a child opens another PayActivity with
 * request code 105, which matches the result code PayAddChildCallback sets. Switching records the
 * chosen child on the SDK user, sends a switch event to the game listener carrying the child's
 * suid and the parent user's token, stores the suid in private preferences, and finishes every
 * activity in ActivityStack. Back pops one page.
 */
package com.branefen.jjyx.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.constant.JConstant;
import com.branefen.jjyx.interfaces.OnSDKEventListener;
import com.branefen.jjyx.interfaces.callback.ChildUserListCallback;
import com.branefen.jjyx.utils.ResourceIds;

/**
 * PayActivity 中子账号页面的回调
 */
class PayChildManagerCallback implements ChildUserListCallback {

    /** 持有当前 PayActivity 的引用 */
    final PayActivity payActivity;

    /**
     * 构造方法：保存 PayActivity 引用
     *
     * @param activity 当前 PayActivity 实例
     */
    PayChildManagerCallback(PayActivity activity) {
        payActivity = activity;
    }

    /**
     * 以 intent_type 16 再启动一个 PayActivity，请求码 105，带进入动画
     */
    @Override
    public void onAddChild() {
        Intent intent = new Intent();
        intent.putExtra("intent_type", 16);
        intent.setClass(payActivity, PayActivity.class);
        // The start-in animation replaces the default enter transition; passing 0 gives no exit
        // animation.
        payActivity.startActivityForResult(intent, 105);
        payActivity.overridePendingTransition(
                ResourceIds.getAnimId(payActivity, "jjyx_activity_strat_in"),
                0
        );
    }

    /**
     * 选中子账号：记录下来，通过事件 19 通知游戏，然后关闭所有 Activity
     *
     * @param childUser 选中的子账号
     */
    @Override
    public void onSwitchChild(User.ChildUser childUser) {
        // 1. 记录最后选中的子账号
        WqGamesApi.getInstance().getmSdkInitHelp().getUser().setLastChildUser(childUser);

        // 2. 获取事件监听器
        OnSDKEventListener listener = WqGamesApi.getInstance().getOnSDKEventListener();
        // The event and the preference write both happen only when a game listener is registered;
        // finishAll runs either way.
        if (listener != null) {
            // 3. 构建结果 Bundle
            Bundle bundle = new Bundle();
            bundle.putInt(JConstant.CODE, 0);
            bundle.putString(JConstant.USERKEY, childUser.getSuid());
            // The token comes from the parent SDK user, not from childUser.
            bundle.putString(JConstant.TOKENKEY, WqGamesApi.getInstance()
                    .getmSdkInitHelp().getUser().getToken());

            // 4. 触发 eventId=19
            listener.onEvent(ISDKEventCode.CODE_SWITCH, bundle);

            // 5. 保存 suid 到 SharedPreferences
            SharedPreferences sp = payActivity.getSharedPreferences("", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("childid", childUser.getSuid());
            // commit writes synchronously, so the suid is stored before finishAll tears down the
            // activities.
            editor.commit();
        }

        // 6. 关闭所有 Activity
        ActivityStack.getInstance().finishAll();
    }

    /**
     * 关闭当前页面
     */
    @Override
    public void onBack() {
        payActivity.popPage();
    }
}
