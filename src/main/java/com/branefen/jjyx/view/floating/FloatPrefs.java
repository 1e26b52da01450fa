/*
 * Stores the floating icon's last x and y, whether it is docked on the right edge, and a
 * display-on-home flag in the SharedPreferences file prefer_floating. Each setter opens a new
 * editor and calls commit(), which writes synchronously on the calling thread. When a value is
 * unset, the defaults are x 0, y 150, the left edge, and display-on-home true.
 */
package com.branefen.jjyx.view.floating;

import android.content.Context;
import android.content.SharedPreferences;

public class FloatPrefs {
    private Context context;

    public FloatPrefs(Context mContext) {
        context = mContext;
    }

    private SharedPreferences getPrefs() {
        // Mode 0 is Context.MODE_PRIVATE. The preferences are looked up on every call rather than
        // kept in a field.
        return context.getSharedPreferences("prefer_floating", 0);
    }

    private SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    public float getFloatX() {
        return getPrefs().getFloat("float_x", 0.0F);
    }

    public void setFloatX(float x) {
        SharedPreferences.Editor editor = getEditor();
        editor.putFloat("float_x", x);
        editor.commit();
    }

    public void setDisplayOnHome(boolean display) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean("display_on_home", display);
        editor.commit();
    }

    public float getFloatY() {
        return getPrefs().getFloat("float_y", 150.0F);
    }

    public void setFloatY(float y) {
        SharedPreferences.Editor editor = getEditor();
        editor.putFloat("float_y", y);
        editor.commit();
    }

    public void setRight(boolean isRight) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean("is_right", isRight);
        editor.commit();
    }

    public boolean isDisplayOnHome() {
        return getPrefs().getBoolean("display_on_home", true);
    }

    public boolean isRight() {
        return getPrefs().getBoolean("is_right", false);
    }
}
