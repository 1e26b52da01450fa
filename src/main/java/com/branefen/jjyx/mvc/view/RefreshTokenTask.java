/*
 * Runnable posted by QuickLoginView that starts its token refresh when the Handler runs it.
 */
package com.branefen.jjyx.mvc.view;

class RefreshTokenTask implements Runnable {
   final QuickLoginView quickLoginView;

   RefreshTokenTask(QuickLoginView quickLoginView) {
      this.quickLoginView = quickLoginView;
   }

   @Override
   public void run() {
      this.quickLoginView.refreshToken();
   }
}
