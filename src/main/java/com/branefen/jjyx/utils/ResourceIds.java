/*
 * Looks up resource ids by name at run time with Resources.getIdentifier, within the calling
 * context's own package, for the anim, layout, id, drawable, style and color types. Each method
 * returns 0 when no resource of that name and type exists. The Activity overloads do the same work
 * as the Context ones, since an Activity is a Context.
 */
package com.branefen.jjyx.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 资源id获取工具
 */
public class ResourceIds {
    public static int getAnimId(Activity activity, String name) {
        // Lookup by name is slower than a compiled R field, so callers that repeat it may want to
        // cache the id.
        return activity.getResources().getIdentifier(name, "anim", activity.getPackageName());
    }

    public static int getAnimId(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    public static int getLayoutId(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getViewId(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
}
