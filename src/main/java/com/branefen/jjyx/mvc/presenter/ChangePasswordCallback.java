/*
 * Turns the change-password reply into feedback on ChangePasswordPresenter's view, branching on
 * the parsed User's code: 0 is success and shows the User and a success text; any other code shows
 * an error text.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.json.JsonUtil;

/**
 * 修改密码
 */
class ChangePasswordCallback implements HttpCallback {

    final ChangePasswordPresenter presenter;

    ChangePasswordCallback(ChangePasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        User user = JsonUtil.parseFullUser(body);
        // If the presenter's view is null, the reply is ignored entirely.
        if (presenter.view != null) {
            presenter.view.hideLoading();
            if (user.code == 0) {
                presenter.view.showUser(user);
                presenter.view.showMessage("修改密码成功");
            } else if (user.code > 0 && user.code <= 10) {
                presenter.view.showMessage(String.format("系统错误(%s)", user.code));
            } else {
                presenter.view.showMessage(user.msg);
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.showMessage(msg);
        }
    }
}
