package com.branefen.jjyx.activity;

import android.content.Intent;
import android.os.Bundle;

import com.branefen.jjyx.bean.PersonCentre;
import com.branefen.jjyx.interfaces.callback.PersonCenterListener;
import com.branefen.jjyx.utils.ResourceIds;

class PayCentreNavCallback implements PersonCenterListener {
    final PayActivity activity;

     PayCentreNavCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openRealName() {
        Intent i = new Intent(activity, ContainerActivity.class);
        i.putExtra("intent_type", 3);
        ContainerActivity.setSdkListener(new PayCentreRefreshCallback(this));
        activity.startActivity(i);
    }

    @Override
    public void openIdentify(int identiType, PersonCentre personCentre) {

        Intent i = new Intent();
        i.putExtra("intent_type", 12);
        i.putExtra("identi_type",identiType);

        Bundle bundle = new Bundle();
        bundle.putSerializable("PersonCentre", personCentre);
        i.putExtras(bundle);
        i.setClass(activity, PayActivity.class);

        activity.startActivityForResult(i, 104);
        activity.overridePendingTransition(ResourceIds.getAnimId(activity,"jjyx_activity_strat_in"), 0);
    }

    @Override
    public void openPersonCentre(PersonCentre p) {
        Intent i = new Intent(activity, PayActivity.class);
        i.putExtra("intent_type", 8);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PersonCentre", p);
        i.putExtras(bundle);
        activity.startActivity(i);
        activity.overridePendingTransition(ResourceIds.getAnimId(activity,"jjyx_activity_strat_in"), 0);
    }

    @Override
    public void openMobile(String mobile) {
        Intent i = new Intent();
        i.putExtra("intent_type", 13);
        i.putExtra("mobile", mobile);
        i.setClass(activity, PayActivity.class);
        activity.startActivityForResult(i, 101);
        activity.overridePendingTransition(ResourceIds.getAnimId(activity,"jjyx_activity_strat_in"), 0);

    }
    @Override
    public void onClose() {
        activity.popPage();
    }

    @Override
    public void openSettings() {
        Intent i = new Intent();
        i.putExtra("intent_type", 10);
        i.setClass(activity, PayActivity.class);
        activity.startActivity(i);
        activity.overridePendingTransition(ResourceIds.getAnimId(activity,"jjyx_activity_strat_in"), 0);
    }

    @Override
    public void openBind() {
        Intent i = new Intent(activity, PayActivity.class);
        i.putExtra("intent_type", 15);
        activity.startActivity(i);
        activity.overridePendingTransition(ResourceIds.getAnimId(activity,"jjyx_activity_strat_in"), 0);
    }

    @Override
    public void openCardList() {
        Intent i = new Intent(activity, PayActivity.class);
        i.putExtra("intent_type", 17);
        activity.startActivityForResult(i, 101);
        activity.overridePendingTransition(ResourceIds.getAnimId(activity,"jjyx_activity_strat_in"), 0);
    }

    @Override
    public void openAgreement() {
        Intent i = new Intent(activity, PayActivity.class);
        i.putExtra("intent_type", 4);
        activity.startActivity(i);
        activity.overridePendingTransition(ResourceIds.getAnimId(activity,"jjyx_activity_strat_in"), 0);

    }
}
