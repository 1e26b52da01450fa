/*
 * Robolectric tests of the SDK's public entry points: init and its permission path, the guards
 * before login, the pages and requests after login, and pay-result queries. Each test starts from
 * cleared singletons, starts the SDK on a fresh activity through TestSdk and installs
 * SentRequests, which records the requests the SDK sends and can answer them. sdk() registers a
 * callback that collects the event codes and bundles the SDK reports to the game. logIn() puts a
 * user straight into the session so tests can skip the login pages. Init outcomes land in
 * TestSdk.initEvents as code and status pairs.
 */
package com.branefen.jjyx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.branefen.jjyx.bean.GameRoleData;
import com.branefen.jjyx.bean.PayData;
import com.branefen.jjyx.bean.SDKConfig;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.constant.JConstant;
import com.branefen.jjyx.net.SentRequests;
import com.branefen.jjyx.share.UserDao;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WqGamesApiTest {
    /**
     * The permission array in the form onRequestPermissionsResult receives it.
     */
    private static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};

    private WqGamesApi api;
    /**
     * Filled in pairs by the callback from sdk(), so index i here matches index i in bundles; the
     * pay test removes from both to keep them aligned.
     */
    private final List<Integer> events = new ArrayList<>();
    private final List<Bundle> bundles = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Clearing the singletons first keeps one test's init or login from leaking into the next;
        // getInstance then builds a new SDK.
        TestSdk.reset();
        api = WqGamesApi.getInstance();
    }

    private WqGamesApi sdk() {
        WqGamesApi sdk = WqGamesApi.getInstance();
        // Records each event code the SDK reports to the game together with its bundle.
        sdk.reCallBack((event, data) -> {
            events.add(event);
            bundles.add(data);
        });
        return sdk;
    }

    private static String toastText() {
        // The SDK's toasts carry their own view, so the text is read from its tv_toast_jjyx view.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(
                ResourceIds.getViewId(ShadowToast.getLatestToast().getView().getContext(), "tv_toast_jjyx"));
        return text.getText().toString();
    }

    /** What a successful login leaves in the session. */
    private static SessionManager logIn() {
        SessionManager session = WqGamesApi.getInstance().getmSdkInitHelp();
        User user = new User("sec", "player", "pw", 2, 7, "tok");
        session.updateUser(user);
        // Initialized with checked false marks a stored user not yet verified, which later makes
        // login choose the quick-login page.
        session.setInitialized(true);
        session.checked = false;
        return session;
    }

    @Test
    public void initReportsTheDeviceAndTellsTheGameItFailed() {
        Activity activity = TestSdk.start();
        SentRequests sent = SentRequests.install(true);
        TestSdk.waitFor(() -> !TestSdk.initEvents.isEmpty());
        // With no stored account the activation report carries uid=0, the app id from SDKConfig
        // and the device fields.
        String report = sent.body(ApiConfig.activePath);
        assertTrue(report, report.contains("uid=0") && report.contains("appid=1001") && report.contains("version=4.2.0")
                && report.contains("model=") && report.contains("pixel="));
        // the hidden TLS strings stop every HTTPS call: init ends in its failure event
        assertArrayEquals(new int[]{-3, 16}, TestSdk.initEvents.get(0));
        // A failed init leaves no gift info loaded.
        assertFalse(api.getmSdkInitHelp().isGiftLoaded());

        // the next start reports the newest stored account
        UserDao.getInstance(activity).saveUser(new User("sec", "player", "pw", 1, 11, "tok"));
        // initSdk runs again on a new activity, and the report now carries uid 11 from the saved
        // user.
        TestSdk.start();
        TestSdk.waitFor(() -> sent.body(ApiConfig.activePath).contains("uid=11"));
    }

    @Test
    public void badConfigIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty app id fails at once with code -2 and status 16, with no request to wait for.
        api.initSdk(activity, new SDKConfig(""), TestSdk.INIT_LISTENER);
        assertArrayEquals(new int[]{-2, 16}, TestSdk.initEvents.get(0));
    }

    @Test
    public void deniedPhoneStateAsksAgainAfterTheRationaleThenStopsInit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        api.initSdk(activity, new SDKConfig("1001"), TestSdk.INIT_LISTENER);
        // Without the permission granted, init asks for it with request code 10.
        assertEquals(10, shadowOf(activity).getLastRequestedPermission().requestCode);

        // With the rationale flag on, a denial shows the explanation dialog, and its OK button
        // asks for the permission again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE_STATE[0], true);
        api.onRequestPermissionsResult(10, PHONE_STATE, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        rationale.findViewById(ResourceIds.getViewId(activity, "tv_ok_jjyx")).performClick();
        assertArrayEquals(PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // With the rationale flag off, a second denial ends init with code -4 and a toast pointing
        // to the permission settings.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE_STATE[0], false);
        api.onRequestPermissionsResult(10, PHONE_STATE, new int[]{PackageManager.PERMISSION_DENIED});
        assertArrayEquals(new int[]{-4, 16}, TestSdk.initEvents.get(0));
        assertEquals("手机状态权限被禁用，请在权限管理修改,请重启游戏并授权手机状态权限", toastText());
    }

    @Test
    public void callsBeforeLoginStopAtTheirGuards() {
        Activity activity = TestSdk.start();
        SentRequests sent = SentRequests.install(true);
        WqGamesApi sdk = sdk();
        // Init fails here as in the first test, so the calls below meet an SDK that is neither
        // initialised nor logged in.
        TestSdk.waitFor(() -> TestSdk.initEvents.size() == 1);

        sdk.login(activity); // init has not succeeded: it runs again and fails with its toast
        TestSdk.waitFor(() -> TestSdk.initEvents.size() == 2);
        assertEquals("初始化失败不可自行登录！请重新启动游戏或联系客服！", toastText());
        sdk.logout();
        assertEquals("请先登录", toastText());
        // Resetting the toasts shows that pay produces its own login-first toast rather than the
        // one left by logout.
        ShadowToast.reset();
        sdk.pay(activity, new PayData());
        assertEquals("请先登录", toastText());
        GameRoleData role = new GameRoleData();
        role.setSid("3");
        sdk.synchroniGameData(activity, role);
        sdk.showFloatball(activity);
        sdk.hideFloatball(activity);
        // Role sync before login sends nothing to the game-data path.
        assertNull(sent.post(ApiConfig.gameDataPath));

        List<Integer> exit = new ArrayList<>();
        // Exit still opens a page, with intent type 11, even before login.
        sdk.gameExit(activity, exit::add);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(11, page.getIntExtra("intent_type", 0));

        // The lifecycle pass-throughs run without error and report no events to the game.
        sdk.onCreate(activity);
        sdk.onStart(activity);
        sdk.onResume(activity);
        sdk.onPause(activity);
        sdk.onStop(activity);
        sdk.onRestart(activity);
        sdk.onActivityResult(1, 1, null);
        sdk.onDestroy(activity);
        assertTrue(events.isEmpty());
    }

    @Test
    public void callsWhenLoggedInOpenTheirPagesAndSendTheirRequests() {
        Activity activity = TestSdk.start();
        SentRequests sent = SentRequests.install(true);
        WqGamesApi sdk = sdk();
        TestSdk.waitFor(() -> TestSdk.initEvents.size() == 1);
        // The session is logged in directly, on top of the failed init.
        SessionManager session = logIn();

        sdk.showFloatball(activity);
        GameRoleData role = new GameRoleData();
        role.setUid("7");
        role.setSname("server 1");
        role.setRole_id("r1");
        role.setSid("s1");
        sdk.synchroniGameData(activity, role);
        // A zone id that is not a positive integer ("s1") is refused with a toast before any
        // request.
        assertEquals("同步游戏数据时区服必须是正整数数字,请检查", toastText());
        role.setSid("3");
        role.setRole_name("hero");
        sdk.synchroniGameData(activity, role);
        // The request is sent with the role fields but fails, and the game receives event 18.
        TestSdk.waitFor(() -> events.contains(18)); // role sync failed
        assertTrue(sent.body(ApiConfig.gameDataPath).contains("role_name=hero"));

        PayData pay = new PayData();
        pay.setItem_name("gems");
        sdk.pay(activity, pay);
        // Pay opens the payment page with intent type 5 and passes the PayData through as the
        // pay_data extra.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(5, page.getIntExtra("intent_type", 0));
        assertEquals("gems", ((PayData) page.getSerializableExtra("pay_data")).getItem_name());

        int toasts = ShadowToast.shownToastCount();
        sdk.logout();
        // The test waits on the toast count because a failed logout reports only through a toast.
        TestSdk.waitFor(() -> ShadowToast.shownToastCount() > toasts); // the failure's message
        assertTrue(sent.post(ApiConfig.logoutPath) != null);
        assertTrue(session.isInitialized()); // a failed logout keeps the session
        sdk.hideFloatball(activity);
        sdk.onDestroy(activity);
    }

    @Test
    public void initSuccessLetsLoginOpenTheLoginOrQuickLoginPage() {
        Activity activity = TestSdk.start();
        // In this test the activation replies are supplied by the test itself through answer.
        SentRequests sent = SentRequests.install(false);
        TestSdk.waitFor(() -> sent.post(ApiConfig.activePath) != null);
        sent.answer(ApiConfig.activePath, "{\"code\":0,\"data\":{\"gifturl\":\"https://gift.example/\"}}");
        TestSdk.waitFor(() -> !TestSdk.initEvents.isEmpty());
        // A code-0 reply ends init with status 9 and stores the reply's gift url in the config.
        assertArrayEquals(new int[]{0, 9}, TestSdk.initEvents.get(0));
        assertEquals("https://gift.example/", api.getmSdkConfig().getGifturl());

        api.login(activity);
        // With no user in the session, login opens page type 1.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("intent_type", 0));
        SessionManager session = logIn(); // a stored user not yet checked: quick login
        api.login(activity);
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("intent_type", 0));
        session.checked = true;
        api.login(activity);
        // Once the stored user is checked, login goes back to page type 1.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("intent_type", 0));

        // A reply with a non-zero code ends in the event pair made of that code and status 16,
        // here the second init event.
        sent.answer(ApiConfig.activePath, "{\"code\":12,\"msg\":\"closed\"}");
        TestSdk.waitFor(() -> TestSdk.initEvents.size() == 2);
        assertArrayEquals(new int[]{12, 16}, TestSdk.initEvents.get(1));
    }

    @Test
    public void payResultQueryTellsTheGameWhetherTheOrderWasPaid() {
        Activity activity = TestSdk.start();
        SentRequests sent = SentRequests.install(false);
        WqGamesApi sdk = sdk();
        logIn();
        PayData pay = new PayData();
        pay.setItem_name("gems");
        sdk.pay(activity, pay);

        // Status 2 must reach the game as event 5 and status 1 as event 4; both carry the game's
        // order id cp42 in the bundle.
        String[] replies = {"{\"code\":0,\"msg\":\"paid\",\"data\":{\"status\":2}}", "{\"code\":0,\"msg\":\"waiting\",\"data\":{\"status\":1}}"};
        for (String reply : replies) {
            sdk.payBack("ORD1", "cp42");
            // Answers the newest recorded request, which is the query payBack just sent.
            sent.answer(sent.sent.get(sent.sent.size() - 1), reply);
            // Waiting for exactly one event works in each round because the round before removed
            // its event and bundle.
            TestSdk.waitFor(() -> events.size() == 1);
            assertEquals("cp42", bundles.remove(0).getString(JConstant.ORDERID));
            // reply == replies[0] compares references and holds only for the first array element.
            assertEquals(reply == replies[0] ? 5 : 4, (int) events.remove(0));
        }
    }
}
