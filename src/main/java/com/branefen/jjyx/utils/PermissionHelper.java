/*
 * Wraps runtime permission requests. requestPermissions records the permission array under its
 * request code and asks the system; onRequestPermissionsResult, which the activity must forward,
 * finds that code and tells the single static listener whether the request was granted, needs a
 * rationale, or was denied. All state is static and shared by every caller.
 */
package com.branefen.jjyx.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PermissionHelper {
    private static Map<Integer, String[]> pendingRequests = new HashMap<>();
    private static PermissionListener listener;

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        Iterator<Integer> iterator = pendingRequests.keySet().iterator();
        while (iterator.hasNext()) {
            Integer integer = iterator.next();
            // The Integer is unboxed for ==, so values are compared, not references.
            if (integer == requestCode) {
                // Only the first result is checked; with several permissions the others do not
                // change the outcome.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (listener != null) {
                        listener.onGranted(integer);
                    }
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, pendingRequests.get(integer)[0])) {
                    if (listener != null) {
                        listener.onRationaleNeeded(integer);
                    }
                } else {
                    if (listener != null) {
                        listener.onDenied(integer);
                    }
                }
            }
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // A later request with the same code replaces the stored array.
        pendingRequests.put(requestCode, permissions);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void setListener(PermissionListener listener) {
        PermissionHelper.listener = listener;
    }

    public static boolean hasPermission(Activity activity, String permission) {
        return ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
