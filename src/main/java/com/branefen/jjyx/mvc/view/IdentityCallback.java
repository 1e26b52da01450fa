/*
 * Receives real-name verification results for IdentityView. On success it reports the name and a
 * masked id number to the listener and closes the panel; otherwise it dismisses the shared loading
 * dialog or toasts the message.
 */
package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.mvc.callback.RealNameView;

class IdentityCallback implements RealNameView {
    final IdentityView identityView;

    IdentityCallback(IdentityView identityView) {
        this.identityView = identityView;
    }

    @Override
    public void showVerified() {
        if (identityView.listener != null) {
            // Masks characters 5 to 13 with five asterisks, so the identity needs at least 14
            // characters or substring throws; an 18-character "ABCDEFGHIJKLMNOPQR" becomes the
            // 14-character "ABCDE*****OPQR".
            String userId = identityView.identity.replace(identityView.identity.substring(5, 14), "*****");
            identityView.listener.onVerified(identityView.name, userId);
            identityView.listener.onClose();
        }
    }

    @Override
    public void hideLoading() {
        // The isShowing check lets this run more than once without dismissing a dialog that is
        // already gone.
        if (identityView.loadingDialog.isShowing()) {
            identityView.loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String msg) {
        WqGamesApi.getInstance().toastShow(msg);
    }
}
