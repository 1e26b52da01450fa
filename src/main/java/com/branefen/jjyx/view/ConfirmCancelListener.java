/*
 * Callback pair that PermissionConfirmDialog calls after it dismisses itself.
 */
package com.branefen.jjyx.view;

public abstract interface ConfirmCancelListener
{
  public abstract void onCancel();
  
  public abstract void onConfirm();
}
