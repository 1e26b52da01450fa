package com.branefen.jjyx.interfaces.callback;

public interface OnLogoutListener {
   /**
    * Two hooks with no arguments; the implementer keeps any session state.
    */
   void onLogoutSuccess();
   void onCancel();
}
