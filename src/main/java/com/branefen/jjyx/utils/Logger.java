/*
 * Writes log lines under the tag JJYX only when JConstant.DEBUG is true, joining the arguments
 * with a space after each, e.g. info("a", 1) logs "a 1 ". A null or empty argument list logs a
 * placeholder instead.
 */
package com.branefen.jjyx.utils;

import android.util.Log;

import com.branefen.jjyx.constant.JConstant;

/**
 * 日志
 */
public class Logger {
    private static final String TAG = "JJYX";

    public static final void info(Object... args) {
        if (JConstant.DEBUG) {
            if (args != null && args.length > 0) {
                StringBuilder builder = new StringBuilder();

                // append(Object) writes null elements as "null".
                for (Object arg : args) {
                    builder.append(arg).append(" ");
                }

                Log.i(TAG, builder.toString());
            } else {
                Log.i(TAG, "args is empty");
            }
        }
    }

    /**
     * Same as info, but at error level through Log.e.
     */
    public static final void error(Object... args) {
        if (JConstant.DEBUG) {
            if (args != null && args.length > 0) {
                StringBuilder builder = new StringBuilder();

                for (Object arg : args) {
                    builder.append(arg).append(" ");
                }

                Log.e(TAG, builder.toString());
            } else {
                Log.e(TAG, "args is empty");
            }
        }
    }

}
