package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.PersonCentre;

public interface PersonCentreCallback {
    void onStart();
    /**
     * onTab pairs a tab index with the PersonCentre data for that tab.
     */
    void onTab(int index, PersonCentre personCentre);
    void onData(PersonCentre personCentre);
    void onMessage(String msg);
    void onFinish();
    void onCancel();
    void onRetry();
    void onLogout();
    void onClose();
}
