package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.PersonCentre;

public interface PersonCentreCallback {
    void onRevise();
    /**
     * onIdentity pairs the real-name state (isadult) with the PersonCentre data.
     */
    void onIdentity(int isAdult, PersonCentre personCentre);
    void onCheck(PersonCentre personCentre);
    void onBindPhone(String mobile);
    void onChildManager();
    void onBindUser();
    void onPayed();
    void onLogout();
    void onClose();
}
