package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.PersonCentre;
import com.branefen.jjyx.mvc.contract.IPersonCenterView;

/**
 * Passes presenter results to PersonCenterView. personCentre is stored before refreshInfo runs. A
 * load error leaves any earlier personCentre in place.
 */
class PersonCenterCallback implements IPersonCenterView {

    final PersonCenterView view;

    PersonCenterCallback(PersonCenterView view) {
        this.view = view;
    }

    @Override
    public void hideLoading() {
        // The isShowing check makes repeated calls harmless.
        if(view.loadingDialog.isShowing()) {
            view.loadingDialog.dismiss();
        }
    }

    @Override
    public void onLoadSuccess(PersonCentre personCentre) {
        view.personCentre = personCentre;
        view.refreshInfo(personCentre);
        view.showLoadResult(true, "");
    }

    @Override
    public void onLoadError(String msg) {
        view.showLoadResult(false, msg);
    }

    @Override
    public void showToast(String message) {
        WqGamesApi.getInstance().toastShow(message);
    }
}
