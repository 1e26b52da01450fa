package com.branefen.jjyx.activity;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.callback.ChildUserListener;
import com.branefen.jjyx.mvc.view.UserSucceedView;

class ContainerChildUserCallback implements ChildUserListener {
    final ContainerActivity activity;

     ContainerChildUserCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.popPage();
    }

    @Override
    public void onChildUserSelected(User.ChildUser childUser) {
        if(childUser!=null){
            activity.showToast("");
            activity.popPage();
            if(!activity.viewStack.empty() && activity.viewStack.peek() instanceof UserSucceedView){
                ((UserSucceedView)(activity.viewStack.peek())).addChildUser(childUser);
            }
        }
    }
}
