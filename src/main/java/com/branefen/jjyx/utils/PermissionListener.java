/*
 * Receives the outcome of a request made through PermissionHelper, keyed by request code.
 */
package com.branefen.jjyx.utils;

public interface PermissionListener {
    void onGranted(int requestCode);

    void onDenied(int requestCode);

    void onRationaleNeeded(int requestCode);
}
