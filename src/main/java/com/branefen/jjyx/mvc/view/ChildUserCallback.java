/*
 * Handles the server reply for adding a sub-account for an AddChildView. It hides that view's
 * loading indicator, then parses the JSON reply. On code 0 it builds a ChildUser from data.suser
 * and hands it to the view's listener, if one is set. Codes above 10 toast the server message, and
 * any other non-zero code toasts a system error with the code.
 */
package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.bean.User.ChildUser;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class ChildUserCallback implements HttpCallback {
   final AddChildView owner;

   ChildUserCallback(AddChildView addChildView) {
      this.owner = addChildView;
   }

   @Override
   public void onSuccess(String json) {
      // Loading is hidden before parsing, so a parse failure still leaves the indicator dismissed.
      this.owner.loadingView.hideLoading();
      try {
         JSONObject jsonObject = new JSONObject(json);
         Logger.info("添加小号==" + jsonObject);
         int code = jsonObject.optInt("code");
         String msg = jsonObject.optString("msg");
         if (code == 0) {
            // getJSONObject throws when data or suser is absent, which lands in the catch block
            // and shows the empty-data toast instead of a half-built user.
            JSONObject data = jsonObject.getJSONObject("data").getJSONObject("suser");
            ChildUser childUser = new ChildUser();
            childUser.setSuid(data.optString("suid"));
            childUser.setName(data.optString("sname"));
            childUser.setStatus(data.optInt("status"));
            if (this.owner.listener != null) {
               this.owner.listener.onChildAdded(childUser);
            }
         } else if (code > 10) {
            this.owner.loadingView.showToast(msg);
         } else {
            // Example: code 3 produces 系统错误(3), while code 12 would have shown msg instead.
            this.owner.loadingView.showToast(String.format("系统错误(%s)", new Object[]{Integer.valueOf(code)}));
         }
      } catch (JSONException e) {
         this.owner.loadingView.showToast("返回数据为空");
         e.printStackTrace();
      }
   }

   @Override
   public void onFailure(String error) {
      this.owner.loadingView.hideLoading();
      this.owner.loadingView.showToast(error);
   }
}
