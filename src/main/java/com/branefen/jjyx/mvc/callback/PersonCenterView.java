/*
 * View that shows PersonCentre data, a message or an error, and ends loading.
 */
package com.branefen.jjyx.mvc.callback;

import com.branefen.jjyx.bean.PersonCentre;

public interface PersonCenterView {
    void hideLoading();
    void showPersonCentre(PersonCentre personCentre);
    void showMessage(String message);
    void showError(String error);
}
