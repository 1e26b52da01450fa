/*
 * Mirrors Activity lifecycle callbacks so another component can follow an Activity's state; each
 * of the seven state hooks receives the Activity itself.
 */
package com.branefen.jjyx.interfaces;

import android.app.Activity;
import android.content.Intent;

/**
 * 实现该接口以监听Activity的生命周期变化
 */
public interface ActivityLifecycleListener {
   public void onCreate(Activity activity);
   public void onResume(Activity activity);
   public void onPause(Activity activity);
   public void onDestroy(Activity activity);
   /**
    * The result hooks receive only request codes and result data, with no Activity reference.
    */
   public void onActivityResult(int requestCode, int resultCode, Intent data);
   public void onRestart(Activity activity);
   public void onStart(Activity activity);
   public void onStop(Activity activity);
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
