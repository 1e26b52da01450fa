/*
 * Lets the gift page close the whole ContainerActivity through exitActivity, rather than popping
 * one page from its stack.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.interfaces.callback.OnGiftActionListener;

class ContainerGiftCallback implements OnGiftActionListener {
    final ContainerActivity activity;

     ContainerGiftCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.exitActivity();
    }

}
