/*
 * Handles the token-refresh reply for QuickLoginView. On code 0 the user is stored through
 * UserDao. If switch account was tapped, the user is also pushed to the SDK init helper; otherwise
 * login completes through the listener. Failure codes toast a message, then code 101 asks the
 * listener to re-login and any other code returns to the login view.
 */
package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.json.JsonUtil;
import com.branefen.jjyx.share.UserDao;

class QuickLoginCallback implements HttpCallback {
   final QuickLoginView quickLoginView;

   QuickLoginCallback(QuickLoginView quickLoginView) {
      this.quickLoginView = quickLoginView;
   }

   @Override
   public void onSuccess(String json) {
      User user = JsonUtil.parseUserBasic(json);
      // Once switchClicked is set the login screen has already been requested, so only saving
      // happens here, with no toast or navigation.
      if (this.quickLoginView.switchClicked) {
         if (user.code == 0) {
            UserDao.getInstance(this.quickLoginView.context).updateUser(user);
            WqGamesApi.getInstance().getmSdkInitHelp().updateUser(user);
         }
      } else if (user.code == 0) {
         UserDao.getInstance(this.quickLoginView.context).updateUser(user);
         this.quickLoginView.callback.onLoginSuccess(user);
      } else {
         if (user.code > 10) {
            this.quickLoginView.hud.showToast(user.msg);
            WqGamesApi.getInstance().getmSdkInitHelp().checked = true;
         } else {
            this.quickLoginView.hud.showToast(String.format("系统错误(%s)", new Object[]{Integer.valueOf(user.code)}));
         }
         if (user.code != 101) {
            this.quickLoginView.callback.showLoginView();
         } else {
            this.quickLoginView.callback.onRelogin();
         }
      }
   }

   @Override
   public void onFailure(String error) {
      // A network failure is silent after switch account, for the same reason.
      if (!this.quickLoginView.switchClicked) {
         this.quickLoginView.hud.showToast(error);
         this.quickLoginView.callback.showLoginView();
      }
   }
}
