/*
 * Keeps one process-wide, ordered record of open activities so any code can reach the top one or
 * close them. Activities are added at the end or at an index, and the last element counts as
 * current. Closing goes through finish() and then removal from the record, and finishAll keeps
 * closing the current top until the record is empty.
 */
package com.branefen.jjyx.activity;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance;
    /**
     * Created lazily by push or insertAt; until then every reader treats the record as empty.
     */
    private Stack<Activity> activities;
    private ActivityStack() {}
    public static ActivityStack getInstance() {
        if( null == instance ) {
            instance = new ActivityStack();
        }
        return instance;
    }
    public void finishAt(int i) {
        if (activities != null && activities.size() > 0) {
            // i must be a valid index into the record, or get throws.
            Activity activity = activities.get(i);
            if( activity != null ) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
    public void push(Activity a) {
        if (activities == null) activities = new Stack<Activity>();
        activities.add(a);
    }

    public void insertAt(Activity a, int i) {
        if (activities == null) activities = new Stack<Activity>();
        activities.add(i, a);
    }
    public Activity currentActivity() {
        return (activities != null && activities.size() >= 1) ? activities.lastElement() : null;
    }
    public void removeActivity(Activity a) {
        if (activities != null && activities.size() > 0 && a != null) {

            // A BaseActivity gets exitActivity() before the plain finish() and removal.
            if(a instanceof BaseActivity) {
                ((BaseActivity) a).exitActivity();
            }
            a.finish();
            activities.remove(a);
        }
    }
    public void finishAll() {
        if (activities != null) {
            while (activities.size() > 0) {
                Activity t = currentActivity();
                if(t == null) return;
                removeActivity(t);
            }
            return;
        }
    }
}
