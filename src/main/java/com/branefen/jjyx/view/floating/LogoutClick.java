/*
 * Menu action for the ll_logout buttons. It starts ContainerActivity with intent_type 3, then
 * dismisses the popup. One instance serves both the left and right menus.
 */
package com.branefen.jjyx.view.floating;

import android.content.Intent;
import android.view.View;

import com.branefen.jjyx.activity.ContainerActivity;

class LogoutClick implements View.OnClickListener {
    final FloatWindowManager manager;

    LogoutClick(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(manager.activity, ContainerActivity.class);
        intent.putExtra("intent_type", 3);
        manager.activity.startActivity(intent);
        manager.dismissPopup();
    }
}
