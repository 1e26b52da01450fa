/*
 * Turns personal-centre actions into navigation. Logout starts ContainerActivity with intent_type
 * 3, after registering a static refresh listener that ContainerLogoutCallback fires once on
 * success. Close pops one page. Every other action starts a new PayActivity with its own
 * intent_type and the start-in animation. Identity, bind-phone and bind-user start it for a
 * result, with request codes 104, 101 and 101; these match the result codes that
 * PayIdentityCallback, PayPhoneBindCallback and PayBindUserCallback set.
 */
package com.branefen.jjyx.activity;

import android.content.Intent;
import android.os.Bundle;

import com.branefen.jjyx.bean.PersonCentre;
import com.branefen.jjyx.interfaces.callback.PersonCentreCallback;
import com.branefen.jjyx.utils.ResourceIds;

class PayPersonCentreCallback implements PersonCentreCallback {
    final PayActivity activity;

     PayPersonCentreCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogout() {
        Intent i = new Intent(activity, ContainerActivity.class);
        i.putExtra("intent_type", 3);
        // The listener is registered before startActivity, so it is already in place when the
        // logout page reports success.
        ContainerActivity.setLogoutRefreshListener(new PayCentreRefreshCallback(this));
        activity.startActivity(i);
    }

    @Override
    public void onIdentity(int identiType, PersonCentre personCentre) {

        Intent i = new Intent();
        i.putExtra("intent_type", 12);
        i.putExtra("identi_type",identiType);

        Bundle bundle = new Bundle();
        // PersonCentre and its inner classes are Serializable, which lets it travel in the extras
        // bundle.
        bundle.putSerializable("PersonCentre", personCentre);
        i.putExtras(bundle);
        i.setClass(activity, PayActivity.class);

        activity.startActivityForResult(i, 104);
        // Passing 0 as the exit animation leaves the current activity without one.
        activity.overridePendingTransition(ResourceIds.getAnimId(activity,"jjyx_activity_strat_in"), 0);
    }

    @Override
    public void onCheck(PersonCentre p) {
        Intent i = new Intent(activity, PayActivity.class);
        i.putExtra("intent_type", 8);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PersonCentre", p);
        i.putExtras(bundle);
        activity.startActivity(i);
        activity.overridePendingTransition(ResourceIds.getAnimId(activity,"jjyx_activity_strat_in"), 0);
    }

    @Override
    public void onBindPhone(String mobile) {
        Intent i = new Intent();
        i.putExtra("intent_type", 13);
        i.putExtra("mobile", mobile);
        i.setClass(activity, PayActivity.class);
        // onBindUser uses the same request code, 101.
        activity.startActivityForResult(i, 101);
        activity.overridePendingTransition(ResourceIds.getAnimId(activity,"jjyx_activity_strat_in"), 0);

    }
    @Override
    public void onClose() {
        activity.popPage();
    }

    @Override
    public void onRevise() {
        Intent i = new Intent();
        i.putExtra("intent_type", 10);
        i.setClass(activity, PayActivity.class);
        activity.startActivity(i);
        activity.overridePendingTransition(ResourceIds.getAnimId(activity,"jjyx_activity_strat_in"), 0);
    }

    @Override
    public void onChildManager() {
        Intent i = new Intent(activity, PayActivity.class);
        i.putExtra("intent_type", 15);
        activity.startActivity(i);
        activity.overridePendingTransition(ResourceIds.getAnimId(activity,"jjyx_activity_strat_in"), 0);
    }

    @Override
    public void onBindUser() {
        Intent i = new Intent(activity, PayActivity.class);
        i.putExtra("intent_type", 17);
        activity.startActivityForResult(i, 101);
        activity.overridePendingTransition(ResourceIds.getAnimId(activity,"jjyx_activity_strat_in"), 0);
    }

    @Override
    public void onPayed() {
        Intent i = new Intent(activity, PayActivity.class);
        i.putExtra("intent_type", 4);
        activity.startActivity(i);
        activity.overridePendingTransition(ResourceIds.getAnimId(activity,"jjyx_activity_strat_in"), 0);

    }
}
