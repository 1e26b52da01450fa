/*
 * Exercises HttpClient's POST and GET reply handling under Robolectric, with SentRequests
 * installed as the client's executor so every request is recorded and, except in the first test,
 * never run; replies are then fed straight into the client's handlers. Each test starts from a
 * reset SDK with a logged-in user (uid 7, secret "sec", token "tok") and one shared callback that
 * logs each outcome as "ok:" or "failed:" plus the thread it arrived on. The cases cover the
 * common parameters on a POST, empty replies, a code-100 token refresh with resend, a failed
 * refresh, and the code-101 forced-offline dialog.
 */
package com.branefen.jjyx.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.branefen.jjyx.TestSdk;
import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.utils.Md5Util;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * Filled in step by the callback, so index i of replies and of threads describe the same
     * outcome.
     */
    private final List<String> replies = new ArrayList<>();
    private final List<Thread> threads = new ArrayList<>();
    /**
     * Shared by every request in a test; the prefix keeps an empty failure message visible as
     * "failed:".
     */
    private final HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String body) {
            replies.add("ok:" + body);
            threads.add(Thread.currentThread());
        }

        @Override
        public void onFailure(String msg) {
            replies.add("failed:" + msg);
            threads.add(Thread.currentThread());
        }
    };
    private Activity activity;
    private SessionManager session;

    @Before
    public void setUp() throws Exception {
        TestSdk.reset();
        activity = TestSdk.start();
        session = WqGamesApi.getInstance().getmSdkInitHelp();
        // uid 7, secret "sec" and token "tok" feed the uid parameter and the refresh signature
        // checked below.
        session.updateUser(new User("sec", "player", "pw", 2, 7, "tok"));
        session.setInitialized(true);
    }

    @Test
    public void postCarriesTheCommonParametersAndItsFailureComesBackOnTheMainThread() {
        // Here requests really run on the pool; no server answers, and the test expects a failure
        // with an empty message.
        SentRequests sent = SentRequests.install(true);
        Map<String, String> params = new HashMap<>();
        params.put("k", "v");
        HttpClient.getInstance().post("/role/x", params, null, callback);
        // The request runs on a pool thread, so the test polls until the callback has fired.
        TestSdk.waitFor(() -> !replies.isEmpty());
        assertEquals("failed:", replies.get(0));
        // The callback must arrive on the main looper's thread, not on the pool thread that ran
        // the request.
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
        String body = sent.body("/role/x");
        String imei = WqGamesApi.getInstance().getmSdkConfig().getIMEI();
        // Padding the body with '&' on both ends makes each check match a whole pair at the start,
        // middle or end, so "uid=7" cannot match "uid=71".
        for (String param : new String[]{"k=v", "appid=1001", "channelid=0", "version=4.2.0", "uid=7", "devid=" + imei}) {
            assertTrue(body, ("&" + body + "&").contains("&" + param + "&"));
        }
    }

    @Test
    public void emptyReplyToAPostOrAGetIsAFailure() {
        // Requests are only recorded, in submission order, so index 0 is the POST and index 1 the
        // GET.
        SentRequests sent = SentRequests.install(false);
        HttpClient.getInstance().post("/role/x", null, null, callback);
        HttpClient.getInstance().get("/role/y", null, null, callback);
        // answer routes the POST to handleResponse and the GET to handleGetResponse, so both paths
        // see an empty reply.
        sent.answer(sent.sent.get(0), "");
        sent.answer(sent.sent.get(1), "");
        TestSdk.waitFor(() -> replies.size() == 2);
        assertEquals(Arrays.asList("failed:", "failed:"), replies);
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestSentAgain() throws Exception {
        SentRequests sent = SentRequests.install(false);
        HttpClient.getInstance().post("/role/x", null, null, callback);
        // Kept so the test can later count how often this same thread object is handed to the
        // executor.
        PostRequestThread first = sent.post("/role/x");
        // Code 100 makes the client ask for a new token instead of calling back.
        sent.answer(first, "{\"code\":100}");

        String imei = WqGamesApi.getInstance().getmSdkConfig().getIMEI();
        // The int and string concatenate, so the input starts "71001" followed by the IMEI and
        // "sec"; chars 16 to 23 of the hex digest form the 8-character signature, which precedes
        // the old token in refresh_token.
        String sign = Md5Util.md5(7 + "1001" + imei + "sec").substring(16, 24);
        assertTrue(sent.body(ApiConfig.refreshTokenPath).contains("refresh_token=" + sign + "tok"));
        // The refreshed user JSON is encrypted with the new secret "sec2" and URL-encoded, the
        // form the reply's user field takes.
        String user = URLEncoder.encode(WqGamesApi.getInstance().getmCppKey().aes_en("{\"token\":\"tok2\",\"uid\":7,\"suser\":[]}", "sec2"), "UTF-8");
        sent.answer(ApiConfig.refreshTokenPath, "{\"code\":0,\"data\":{\"secrect\":\"sec2\",\"user\":\"" + user + "\"}}");
        // A count of 2 means the original request was handed to the executor a second time, i.e.
        // resent.
        TestSdk.waitFor(() -> Collections.frequency(sent.sent, first) == 2);
        assertEquals("tok2", session.getUser().getToken());
        // The name survives from the old user, since the refreshed JSON carries none.
        assertEquals("player", session.getUser().getmName());
        // No callback yet: the resent request has not been answered.
        assertTrue(replies.isEmpty());
    }

    @Test
    public void failedTokenRefreshHandsTheOriginalReplyOn() {
        SentRequests sent = SentRequests.install(false);
        HttpClient.getInstance().post("/role/x", null, null, callback);
        sent.answer(sent.post("/role/x"), "{\"code\":100}");
        // A refresh reply that is not the success JSON.
        sent.answer(ApiConfig.refreshTokenPath, "N200C");
        TestSdk.waitFor(() -> !replies.isEmpty());
        // The original code-100 body reaches onSuccess unchanged.
        assertEquals("ok:{\"code\":100}", replies.get(0));
    }

    @Test
    public void forcedOfflineReplyIsHandedOnAndShowsTheDialog() {
        SentRequests sent = SentRequests.install(false);
        HttpClient.getInstance().post("/role/x", null, null, callback);
        sent.answer(sent.post("/role/x"), "{\"code\":101,\"msg\":\"logged in elsewhere\"}");
        TestSdk.waitFor(() -> !replies.isEmpty());
        assertEquals("ok:{\"code\":101,\"msg\":\"logged in elsewhere\"}", replies.get(0));
        Dialog dialog = ShadowDialog.getLatestDialog(); // its OK button: DialogsTest
        assertTrue(dialog.isShowing());
        // The dialog shows the reply's msg field.
        TextView message = dialog.findViewById(ResourceIds.getViewId(activity, "tv_message"));
        assertEquals("logged in elsewhere", message.getText().toString());
    }
}
