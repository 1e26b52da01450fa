/*
 * Handles the server reply to an account-binding request made from BindUserView. It always hides
 * that view's loading indicator first. On a parsed code of 0 it merges the returned credentials
 * into the SDK's current user, saves the merged user and tells the view's listener; on any other
 * code it shows an error toast.
 */
package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.json.JsonUtil;
import com.branefen.jjyx.share.UserDao;

class BindResultHandler implements HttpCallback {

    final BindUserView view;

    BindResultHandler(BindUserView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String content) {
        view.loadingView.hideLoading();
        User user = JsonUtil.parseFullUser(content);
        if (user.code == 0) {
            // The merged user returned here, not the parsed reply, is what gets saved.
            User orignUser = WqGamesApi.getInstance().getmSdkInitHelp()
                    .updateUserCredentials(user);
            UserDao.getInstance(view.context).saveUser(orignUser);
            view.loadingView.showToast("绑定成功");
            view.listener.onBindSuccess();
        } else {
            // Codes above 10 carry a server message worth showing; any other nonzero code shows a
            // generic system-error text with the number, e.g. code 5 gives 系统错误(5).
            if (user.code > 10) {
                view.loadingView.showToast(user.msg);
            } else {
                view.loadingView.showToast(String.format("系统错误(%s)", user.code));
            }
        }
    }

    @Override
    public void onFailure(String message) {
        view.loadingView.hideLoading();
        // A transport failure shows the given message as it is, with no code check.
        view.loadingView.showToast(message);
    }
}
