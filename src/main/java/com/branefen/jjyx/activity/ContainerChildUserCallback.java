/*
 * Handles the outcome of an add-child page inside ContainerActivity: both cancelling and success
 * pop the top page.
 */
package com.branefen.jjyx.activity;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.OnAddChildListener;
import com.branefen.jjyx.mvc.view.UserSucceedView;

class ContainerChildUserCallback implements OnAddChildListener {
    final ContainerActivity activity;

     ContainerChildUserCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.popPage();
    }

    @Override
    public void onChildAdded(User.ChildUser childUser) {
        if(childUser!=null){
            activity.showToast("");
            activity.popPage();
            // After the pop, the page now on top receives the new child if it is a
            // UserSucceedView; the empty check keeps peek from throwing.
            if(!activity.viewStack.empty() && activity.viewStack.peek() instanceof UserSucceedView){
                ((UserSucceedView)(activity.viewStack.peek())).addChildUser(childUser);
            }
        }
    }
}
