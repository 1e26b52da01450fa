/*
 * Passes identity verification back from PayActivity as result code 104, carrying the name and the
 * card id; close pops one page.
 */
package com.branefen.jjyx.activity;

import android.content.Intent;

import com.branefen.jjyx.interfaces.callback.IdentityListener;

class PayIdentityCallback implements IdentityListener {
    final PayActivity activity;

     PayIdentityCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.popPage();
    }

    @Override
    public void onVerified(String name, String cardId) {

        Intent i = new Intent();
        i.putExtra("name", name);
        i.putExtra("cardid", cardId);
        // Code 104 matches the request code that PayPersonCentreCallback.onIdentity uses.
        activity.setResult(104, i);
    }
}
