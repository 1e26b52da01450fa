package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.User;

/**
 * Sub-account manager page (ChildManagerView): back, add a sub-account, switch to one.
 */
public interface ChildUserListCallback {
    void onBack();
    /**
     * Only onSwitchChild carries data, the chosen User.ChildUser; onBack and onAddChild take none.
     */
    void onSwitchChild(User.ChildUser childUser);
    void onAddChild();
}
