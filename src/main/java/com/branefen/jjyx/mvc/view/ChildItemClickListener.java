/*
 * Reacts to a tap on a child-account row in UserSucceedView. It looks up the row's account, then
 * either shows a toast or records it as the last child user and asks the listener to enter the
 * game.
 */
package com.branefen.jjyx.mvc.view;

import android.view.View;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;

class ChildItemClickListener implements View.OnClickListener {

    ChildItemClickListener(UserSucceedView host) {
        this.owner = host;
    }

    final UserSucceedView owner;

    @Override
    public void onClick(View v) {
        User.ChildUser user = owner.childUsers.get(v.getId());
        // Status 0 (banned) and 2 (for sale) block entry; 1 and any other value proceed.
        switch(user.getStatus()) {
            case 0:
                owner.loadingView.showToast("该小号禁号中！请联系客服");
                break;
            case 2:
                owner.loadingView.showToast("该小号出售中！如需登录请先取消出售");
                break;
            default:
                WqGamesApi.getInstance().getmSdkInitHelp().getUser().setLastChildUser(user);
                if (owner.listener != null) {
                    owner.listener.onEnterGame();
                }
                break;
        }
    }
}
