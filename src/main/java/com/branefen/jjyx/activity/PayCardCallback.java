package com.branefen.jjyx.activity;

import android.content.Intent;

import com.branefen.jjyx.interfaces.callback.IdentitySubmitListener;

class PayCardCallback implements IdentitySubmitListener {
    final PayActivity activity;

     PayCardCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.popPage();
    }

    @Override
    public void onCardSubmitted(String name, String cardId) {

        Intent i = new Intent();
        i.putExtra("name", name);
        i.putExtra("cardid", cardId);
        activity.setResult(104, i);
    }
}
