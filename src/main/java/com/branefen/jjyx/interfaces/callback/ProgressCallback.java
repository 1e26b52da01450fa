package com.branefen.jjyx.interfaces.callback;

public interface ProgressCallback {
   /**
    * Two hooks with no arguments; the implementer keeps any progress state.
    */
   void onShow();
   void onHide();
}
