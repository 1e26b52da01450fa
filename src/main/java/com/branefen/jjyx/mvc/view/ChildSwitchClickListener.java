/*
 * Reacts to a tap on a child row in ChildManagerView. It looks up the child by the row's view id
 * and refuses banned or for-sale children with a toast. For any other status it shows a
 * confirmation dialog whose confirm action is handed to ChildSwitchConfirmListener.
 */
package com.branefen.jjyx.mvc.view;

import android.view.View;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User.ChildUser;
import com.branefen.jjyx.view.MessageDialog;

class ChildSwitchClickListener implements View.OnClickListener {

    final ChildManagerView owner;

    ChildSwitchClickListener(ChildManagerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // This works only because refreshChildList sets each row's id to its list index.
        ChildUser childUser = owner.childUsers.get(view.getId());
        // Java matches case labels regardless of their order, so status 2 still reaches its own
        // case; only statuses other than 0 and 2 take the default branch.
        switch (childUser.getStatus()) {
            case 0:
                WqGamesApi.getInstance().toastShow("该小号禁号中！请联系客服");
                break;
            default:
                // The dialog is kept on the owner, so later taps reuse it and only replace its
                // text and listener.
                if (owner.confirmDialog == null) {
                    owner.confirmDialog = new MessageDialog(
                            owner.context);
                }
                owner.confirmDialog.setTitle("提示");
                owner.confirmDialog
                        .setInfo(
                                "如果切换子账号，游戏将重新开始！\n你确定要切换吗？");
                owner.confirmDialog.setOkText("确定");
                owner.confirmDialog
                        .setListener(new ChildSwitchConfirmListener(this, childUser));

                owner.confirmDialog.show();
                break;
            case 2:
                WqGamesApi.getInstance().toastShow("该小号出售中！如需登录请先取消出售");
                break;
        }
    }
}
