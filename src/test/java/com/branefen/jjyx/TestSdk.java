package com.branefen.jjyx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.jjyx.bean.SDKConfig;
import com.branefen.jjyx.interfaces.OnInitSdkListener;
import com.branefen.jjyx.utils.ResourceIds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test support: a fresh SDK per test, started the way a game starts it. */
public final class TestSdk {
    public static final List<int[]> initEvents = new ArrayList<>();
    public static final OnInitSdkListener INIT_LISTENER = (code, status) -> initEvents.add(new int[]{code, status});

    private TestSdk() {
    }

    /** Clears the SDK's singletons, which outlive a test. */
    public static void reset() throws Exception {
        initEvents.clear();
        String[][] singletons = {{"com.branefen.jjyx.WqGamesApi", "mWqGamesApi"}, {"com.branefen.jjyx.net.HttpClient", "instance"},
                {"com.branefen.jjyx.share.UserDao", "instance"}, {"com.branefen.jjyx.share.ShareUserStore", "instance"},
                {"com.branefen.jjyx.crash.CrashHandler", "instance"}, {"com.branefen.jjyx.view.floating.FloatWindowManager", "instance"}};
        for (String[] s : singletons) {
            Field f = Class.forName(s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** An activity of the game with READ_PHONE_STATE granted, and the SDK initialised on it. */
    public static Activity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WqGamesApi.getInstance().initSdk(activity, new SDKConfig("1001"), INIT_LISTENER);
        return activity;
    }

    /** Runs the main looper until the condition holds (work done on the SDK's threads posts back to it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A view of the page by its resource name (pages may sit in a dialog's window of the activity's decor). */
    public static View find(Activity a, String id) {
        return a.getWindow().getDecorView().findViewById(ResourceIds.getViewId(a, id));
    }

    public static void click(Activity a, String id) {
        find(a, id).performClick();
        idle();
    }

    public static String text(Activity a, String id) {
        return ((TextView) find(a, id)).getText().toString();
    }

    public static void type(Activity a, String id, String text) {
        ((EditText) find(a, id)).setText(text);
    }

    /** The SDK's toasts carry their own view. */
    public static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(ResourceIds.getViewId(view.getContext(), "tv_toast_jjyx"))).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
