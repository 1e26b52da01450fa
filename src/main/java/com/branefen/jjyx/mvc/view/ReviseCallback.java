/*
 * Receives the change-password presenter's results for ReviseView. hideLoading closes the view's
 * dialog only if it is showing. showUser stores the returned user through UserDao before
 * optionally notifying the listener. showMessage sends errors to the global toast rather than the
 * view.
 */
package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.mvc.callback.ChangePasswordView;
import com.branefen.jjyx.share.UserDao;

/**
 * 修改密码回调
 */
class ReviseCallback implements ChangePasswordView {

    final ReviseView rv;

    ReviseCallback(ReviseView rv){
        this.rv = rv;
    }

    @Override
    public void hideLoading(){
        if (rv.dialog.isShowing()){
            rv.dialog.dismiss();
        }
    }

    @Override
    public void showUser(User user){
        // The user is saved whether or not a listener is set.
        UserDao.getInstance(rv.context).saveUser(user);
        if (rv.callback != null){
            rv.callback.onSuccess(user);
        }
    }

    @Override
    public void showMessage(String error){
        WqGamesApi.getInstance().toastShow(error);
    }
}
