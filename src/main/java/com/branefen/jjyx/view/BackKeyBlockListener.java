package com.branefen.jjyx.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Installed by ForcedOfflineDialog so that only its OK button can close the dialog.
 */
class BackKeyBlockListener
  implements DialogInterface.OnKeyListener
{
  final ForcedOfflineDialog dialog;
  
  BackKeyBlockListener(ForcedOfflineDialog paramForcedOfflineDialog)
  {
    this.dialog = paramForcedOfflineDialog;
  }
  
  // Consumes every key so the dialog cannot be closed with the back key.
  @Override
  public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    return true;
  }
}
