package com.calnolor.hyshortpay.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.calnolor.hyshortpay.PluginTestBase;
import com.calnolor.hyshortpay.entity.PhoneInfo;
import com.calnolor.hyshortpay.ui.activity.BankCardPaymentActivity;
import com.calnolor.hyshortpay.ui.activity.GameCardPaymentActivity;
import com.calnolor.hyshortpay.ui.activity.OnLineBankingPaymentActivity;
import com.calnolor.hyshortpay.ui.activity.PhoneCardPaymentActivity;
import com.calnolor.hyshortpay.ui.activity.ShrotPayMainActivity;
import com.calnolor.hyshortpay.ui.activity.UcardPaymentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.concurrent.Callable;

/** The welcome screen checks version and order and routes by the order's pay types. */
public class HYShortPayPluginTest extends PluginTestBase {

    @Test
    public void welcomeRoutesTheOrderByItsPayTypes() {
        // Each row pairs a pay-type list with the screen it must open. A single type, or two types
        // of one family (13 with 15, 41 with 58), opens that family's screen. Mixed families, or
        // no type, open the main chooser.
        Object[][] routes = { { "18", BankCardPaymentActivity.class }, { "10", UcardPaymentActivity.class },
                { "13,15", PhoneCardPaymentActivity.class }, { "41,58", GameCardPaymentActivity.class },
                { "20", OnLineBankingPaymentActivity.class }, { "18,13", ShrotPayMainActivity.class },
                { "13,41", ShrotPayMainActivity.class }, { "", ShrotPayMainActivity.class } };
        for (int i = 0; i < routes.length; i++) {
            // Each route gets its own token and so its own order on the gateway; startPlugin has
            // already consumed the welcome screen, so follow checks the routed screen next.
            startPlugin("route" + i, (String) routes[i][0]);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) routes[i][1];
            follow(screen);
        }
        assertEquals("Gold", ShortPayManager.getInstance().getProductName());
        // Routing alone must not report any result to the game's callback.
        assertEquals(0, results.size());
    }

    @Test
    public void phoneInfoKeepsTheNumberImeiAndSimSerialOutOfTheLog() {
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE));
        phone.setLine1Number("13800138000");
        phone.setDeviceId("861234567890123");
        phone.setSimSerialNumber("89860012345678901234");
        PhoneInfo.getInstance().collectPhoneInfo(RuntimeEnvironment.getApplication());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The message is passed to assertFalse so a failing check shows the offending log
            // line.
            assertFalse(item.msg, item.msg.contains("13800138000") || item.msg.contains("861234567890123")
                    || item.msg.contains("89860012345678901234"));
        }
    }

    @Test
    public void anOrderTheGatewayDoesNotKnowEndsWithStatusMinus2() throws Exception {
        // Null pay types put no order on the gateway, so the welcome screen's order lookup fails.
        startPlugin("unknown", null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !results.isEmpty();
            }
        });
        assertEquals(-2, results.get(0).getInt("status"));
        assertEquals("unknown", results.get(0).getString("token_id"));
    }

    @Test
    public void noNetworkEndsWithStatusMinus2() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result is already there when startPlugin returns, so it is
        // checked without waiting.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startPlugin("offline", "18");
        assertEquals(1, results.size());
        assertEquals(-2, results.get(0).getInt("status"));
    }
}
