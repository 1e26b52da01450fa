/*
 * Runs when the user confirms a child switch. It passes the chosen child to the ChildManagerView's
 * callback, if one is set, reaching the view through the row listener that created this object.
 */
package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.bean.User.ChildUser;
import com.branefen.jjyx.mvc.callback.OnConfirmListener;

class ChildSwitchConfirmListener implements OnConfirmListener {

    final ChildSwitchClickListener itemListener;
    final ChildUser childUser;

    ChildSwitchConfirmListener(ChildSwitchClickListener itemListener, ChildUser childUser) {
        this.itemListener = itemListener;
        this.childUser = childUser;
    }

    @Override
    public void onConfirm() {
        if (itemListener.owner.callback != null) {
            itemListener.owner.callback.onSwitchChild(childUser);
        }
    }
}
