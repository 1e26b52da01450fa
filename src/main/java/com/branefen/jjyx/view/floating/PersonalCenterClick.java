/*
 * Menu action for the ll_zhanghuaq buttons, routed by the userMode that updateMode set. Mode 0
 * starts ContainerActivity with intent_type 14, and any other mode starts PayActivity with
 * intent_type 7. In both cases the popup is dismissed after the activity is started.
 */
package com.branefen.jjyx.view.floating;

import android.content.Intent;
import android.view.View;

import com.branefen.jjyx.activity.ContainerActivity;
import com.branefen.jjyx.activity.PayActivity;

class PersonalCenterClick implements View.OnClickListener {
    final FloatWindowManager manager;

    PersonalCenterClick(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        if (manager.userMode == 0) {
            Intent intent = new Intent();
            intent.putExtra("intent_type", 14);
            intent.setClass(manager.activity, ContainerActivity.class);
            manager.activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("intent_type", 7);
            intent.setClass(manager.activity, PayActivity.class);
            manager.activity.startActivity(intent);
        }
        manager.dismissPopup();
    }
}
