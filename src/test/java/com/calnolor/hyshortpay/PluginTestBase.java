package com.calnolor.hyshortpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calnolor.gateway.GatewayStandIn;
import com.calnolor.hyshortpay.api.HYShortPayPlugin;
import com.calnolor.hyshortpay.listener.HYShortPayCallBack;
import com.calnolor.hyshortpay.ui.activity.PaymentResultActivity;
import com.calnolor.hyshortpay.ui.activity.WelcomeActivity;
import com.calnolor.hyshortpay.utils.ClickGuard;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Runs the plugin against the gateway stand-in: starts it for an order and follows its screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {

    protected static final int USER = 42;

    protected GatewayStandIn gateway;
    protected final List<JSONObject> results = new ArrayList<JSONObject>();

    @Before
    public void startGateway() throws Exception {
        // Robolectric's clock restarts with each test; so does ClickGuard's last tap.
        Field lastClick = ClickGuard.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        gateway = GatewayStandIn.start();
        System.setProperty("hyshortpay.gateway", gateway.url());
    }

    @After
    public void stopGateway() {
        gateway.stop();
        System.clearProperty("hyshortpay.gateway");
    }

    /**
     * Puts an order (amount 10) with these pay types on the gateway (none for null), starts the plugin
     * for it and returns the welcome screen.
     */
    protected WelcomeActivity startPlugin(String token, String payTypes) {
        if (payTypes != null) {
            gateway.addOrder(token, 7, "B-" + token, payTypes, "Gold", "10", USER);
        }
        Bundle order = new Bundle();
        order.putString("tid", token);
        order.putInt("aid", 7);
        order.putString("bn", "B-" + token);
        HYShortPayPlugin.getInstance().start(Robolectric.buildActivity(Activity.class).setup().get(), order,
                new HYShortPayCallBack() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        results.add(result);
                    }
                });
        return follow(WelcomeActivity.class);
    }

    /** Waits (running the main thread's messages) until the next screen is started, and creates it. */
    protected <T extends Activity> T follow(Class<T> screen) {
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.peekNextStartedActivity() != null;
            }
        });
        Intent intent = app.getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected PaymentResultActivity followToResult() {
        return follow(PaymentResultActivity.class);
    }

    protected void waitFor(Callable<Boolean> condition) {
        // Generous for a slow machine: a submit alone waits 5 s (BaseActivity's real sleep) before its query.
        long end = System.currentTimeMillis() + 60000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** A tap on a shown and enabled view, past ClickGuard's half-second window. */
    protected void click(Activity screen, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        View view = screen.findViewById(id);
        shadowOf(view).checkedPerformClick();
    }

    protected void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
