package com.branefen.jjyx.view;

/**
 * Called after ForcedOfflineDialog has been dismissed by its OK button.
 */
public abstract interface OkCallback
{
  public abstract void onOk();
}
