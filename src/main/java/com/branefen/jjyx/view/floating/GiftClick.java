/*
 * Menu action for the ll_chongzhi buttons. It starts ContainerActivity from the manager's activity
 * with intent_type 18, then closes the popup, which schedules the overlay-icon cleanup.
 */
package com.branefen.jjyx.view.floating;

import android.content.Intent;
import android.view.View;

import com.branefen.jjyx.activity.ContainerActivity;

class GiftClick implements View.OnClickListener {
    final FloatWindowManager manager;

    GiftClick(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("intent_type", 18);
        intent.setClass(manager.activity, ContainerActivity.class);
        manager.activity.startActivity(intent);
        manager.dismissPopup();
    }
}
