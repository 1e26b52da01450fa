/*
 * Relays presenter results into a PersonCenterView through its package-private members. A loaded
 * PersonCentre is stored on the view, drawn, and the content shown; errors switch the view to its
 * retry label, and messages go to the SDK toast. hideLoading dismisses the shared dialog only
 * while it is showing.
 */
package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.PersonCentre;

class PersonCenterCallback implements com.branefen.jjyx.mvc.callback.PersonCenterView {

    final PersonCenterView view;

    PersonCenterCallback(PersonCenterView view) {
        this.view = view;
    }

    @Override
    public void hideLoading() {
        if(view.loadingDialog.isShowing()) {
            view.loadingDialog.dismiss();
        }
    }

    @Override
    public void showPersonCentre(PersonCentre personCentre) {
        view.personCentre = personCentre;
        view.refreshInfo(personCentre);
        view.showLoadResult(true, "");
    }

    @Override
    public void showError(String msg) {
        view.showLoadResult(false, msg);
    }

    @Override
    public void showMessage(String message) {
        WqGamesApi.getInstance().toastShow(message);
    }
}
