/*
 * Drives ContainerActivity under Robolectric through each flow it hosts: password and one-key
 * login, saved accounts, phone and account registration, password reset, quick login with its
 * delayed token refresh, sub-account choice, logout, game exit, guest upgrade, the gift page, and
 * back or close navigation. setUp resets TestSdk, starts the host game, waits for init to report,
 * and only then installs SentRequests, so its list of sent request threads holds just what the
 * test triggers. Each test opens the activity through the SDK call that starts it or with an
 * explicit intent_type, drives views found by resource name, answers the recorded requests with
 * chosen bodies, and calls idle before checking pages, toasts and the events collected through
 * reCallBack. Tests share the session manager and the events and bundles lists, which fill in
 * callback order.
 */
package com.branefen.jjyx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.branefen.jjyx.TestSdk.click;
import static com.branefen.jjyx.TestSdk.find;
import static com.branefen.jjyx.TestSdk.idle;
import static com.branefen.jjyx.TestSdk.text;
import static com.branefen.jjyx.TestSdk.toast;
import static com.branefen.jjyx.TestSdk.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.jjyx.TestSdk;
import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.constant.JConstant;
import com.branefen.jjyx.interfaces.UserListCallback;
import com.branefen.jjyx.mvc.view.AddChildView;
import com.branefen.jjyx.mvc.view.AgreementView;
import com.branefen.jjyx.mvc.view.FindPasswordView;
import com.branefen.jjyx.mvc.view.LoginView;
import com.branefen.jjyx.mvc.view.PhoneRegisterView;
import com.branefen.jjyx.mvc.view.RegisterView;
import com.branefen.jjyx.mvc.view.ResetPasswordView;
import com.branefen.jjyx.mvc.view.ServiceView;
import com.branefen.jjyx.mvc.view.UpdatePhoneView;
import com.branefen.jjyx.mvc.view.UpdateSucceedHintView;
import com.branefen.jjyx.mvc.view.UserSucceedView;
import com.branefen.jjyx.net.SentRequests;
import com.branefen.jjyx.share.UserDao;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SessionManager;
import com.branefen.jjyx.view.PhoneEditText;
import com.branefen.jjyx.view.SafetyView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The login and account pages, each started the way the SDK starts ContainerActivity. */
@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {
    /**
     * Parallel lists filled by the callback set in setUp: the nth event code pairs with the nth
     * Bundle, so tests read the last entry of each for the newest callback, or index 0 when it
     * must be the first.
     */
    private final List<Integer> events = new ArrayList<>();
    private final List<Bundle> bundles = new ArrayList<>();
    /**
     * Host activity from TestSdk.start; login and gameExit start ContainerActivity from it, so the
     * started intent is read back with shadowOf(game).getNextStartedActivity().
     */
    private Activity game;
    private SentRequests sent;
    private SessionManager session;

    @Before
    public void setUp() throws Exception {
        TestSdk.reset();
        // These are static fields that outlive a test, so they are zeroed before each one and a
        // time left by an earlier test cannot change this one.
        ApiConfig.lastStartTime = ApiConfig.lastRefreshTime = ApiConfig.lastReportTime = 0;
        game = TestSdk.start();
        // Waiting here keeps init's own request and its event out of the recorded requests and out
        // of this test's events.
        TestSdk.waitFor(() -> !TestSdk.initEvents.isEmpty()); // init's own request fails: there is no server
        sent = SentRequests.install(false);
        session = WqGamesApi.getInstance().getmSdkInitHelp();
        // The gift flag and URL are session and config state; the gift page test expects its
        // WebView to load exactly this URL.
        session.setGiftLoaded(true);
        WqGamesApi.getInstance().getmSdkConfig().setGifturl("https://gift.example/home");
        // Replaces the game's callback, so each SDK event from here on lands in events and
        // bundles.
        WqGamesApi.getInstance().reCallBack((event, data) -> {
            events.add(event);
            bundles.add(data);
        });
    }

    /**
     * Starts the activity the way the game does, so the page it shows depends on session state set
     * beforehand: with a stored user it opens as quick login (intent_type 2), otherwise as the
     * login page.
     */
    private ContainerActivity login() {
        WqGamesApi.getInstance().login(game);
        return open(shadowOf(game).getNextStartedActivity());
    }

    /** As the float menu starts it. */
    private static ContainerActivity open(int type) {
        // The number alone picks the page; the tests use 1 for the sub-account pick, 3 logout, 14
        // guest upgrade and 18 the gift page.
        return open(new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("intent_type", type));
    }

    private static ContainerActivity open(Intent intent) {
        // setup() runs create, start and resume, so the page is built and visible before the test
        // touches its views.
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    /**
     * Used where a request has no path to look it up by, such as the auth-code GET that comes
     * before the login POST.
     */
    private Thread last() {
        return sent.sent.get(sent.sent.size() - 1);
    }

    /** The request ends as every request ends here (HttpUtil's failure reply); the page hides its loading and toasts. */
    private void failAndCheckShown(ContainerActivity a, Thread request) {
        // Counting toasts first makes the check relative to toasts already shown. The loading
        // dialog must be showing on entry, so call this straight after the click that sends the
        // request.
        int toasts = ShadowToast.shownToastCount();
        assertTrue(a.loadingDialog.isShowing());
        sent.answer(request, "N200C");
        idle();
        assertFalse(a.loadingDialog.isShowing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    /**
     * Each child is given as "suid:status"; "s1:0" gives child s1 named role-s1 with status 0, the
     * status these tests treat as banned. Later asserts compare against the password pw1234 and
     * the token tok set here.
     */
    private static User user(String name, int type, String... children) {
        User user = new User("sec", name, "pw1234", type, 7, "tok");
        List<User.ChildUser> list = new ArrayList<>();
        for (String child : children) {
            User.ChildUser c = new User.ChildUser();
            c.setSuid(child.split(":")[0]);
            c.setName("role-" + c.getSuid());
            c.setStatus(Integer.parseInt(child.split(":")[1]));
            list.add(c);
        }
        user.setChildUsers(list);
        return user;
    }

    /** A code-0 user reply, its user ciphered with the reply's secret as the server sends it. */
    private static String userReply(String name, int type, String mobile, String suser) throws Exception {
        // Builds the user JSON, ciphers it with aes_en under k9 and URL-encodes it, then puts k9
        // in the reply's secrect field so the SDK can decipher the user with the secret that came
        // with it.
        String user = "{\"token\":\"t1\",\"uid\":8,\"username\":\"" + name + "\",\"type\":" + type + ",\"mobile\":\"" + mobile
                + "\",\"suser\":[" + suser + "]}";
        return "{\"code\":0,\"data\":{\"secrect\":\"k9\",\"user\":\""
                + URLEncoder.encode(WqGamesApi.getInstance().getmCppKey().aes_en(user, "k9"), "UTF-8") + "\"}}";
    }

    private int storedUsers() {
        // Starts at -1 so waitFor can tell no answer yet from zero users; a null list counts as 0.
        // loadAllUsers answers through its callback, which is why the wait is needed.
        int[] n = {-1};
        UserDao.getInstance(game).loadAllUsers((UserListCallback) users -> n[0] = users == null ? 0 : users.size());
        TestSdk.waitFor(() -> n[0] >= 0);
        return n[0];
    }

    @Test
    public void passwordLoginChecksTheFieldsSendsTheLoginAndShowsItsFailure() {
        ContainerActivity a = login();
        assertTrue(a.currentPage() instanceof LoginView);
        // The go button enables only once the password reaches six characters: "12345" leaves it
        // off and "123456" turns it on.
        View go = find(a, "bt_login_gologin_jjyx");
        type(a, "et_login_name_jjyx", "player1");
        type(a, "et_login_passwrod_jjyx", "12345");
        assertFalse(go.isEnabled());
        type(a, "et_login_passwrod_jjyx", "123456");
        assertTrue(go.isEnabled());

        // A login is two requests: a GET for an auth code, then the login POST, whose body must
        // carry the code from the GET's answer.
        click(a, "bt_login_gologin_jjyx");
        assertEquals("GetRequestThread", last().getClass().getSimpleName()); // the auth code comes first
        sent.answer(last(), "{\"code\":0,\"data\":{\"authcode\":\"ab12\"}}");
        idle();
        String body = sent.body(ApiConfig.loginPath);
        assertTrue(body, body.contains("username=player1") && body.contains("authcode=ab12"));
        // A failed POST keeps the login page up so the player can try again.
        failAndCheckShown(a, sent.post(ApiConfig.loginPath));
        assertTrue(a.currentPage() instanceof LoginView);

        click(a, "bt_login_gologin_jjyx"); // a refused login tells the game (event 2) and shows the reason
        sent.answer(last(), "{\"code\":0,\"data\":{\"authcode\":\"ab12\"}}");
        idle();
        sent.answer(ApiConfig.loginPath, "{\"code\":40,\"msg\":\"wrong password\"}");
        idle();
        // No event came before, so the refusal is the first event and its bundle sits at index 0.
        assertEquals("[2]", events.toString());
        assertEquals(40, bundles.get(0).getInt(JConstant.CODE));
        assertEquals("wrong password", toast());
    }

    @Test
    public void oneKeyLoginWithOneActiveChildLogsStraightIn() throws Exception {
        // The guest reply holds one child, s1, with status 1; with a single active child no pick
        // page appears, the game gets event 1 with s1 and the reply's token t1, s1 is saved as
        // childid in the "jjyx" preferences, and the page finishes.
        ContainerActivity a = login();
        click(a, "tv_login_trygame_jjyx");
        sent.answer(ApiConfig.visitorRegPath, userReply("guest8", 0, "", "{\"sname\":\"r1\",\"suid\":\"s1\",\"status\":1}"));
        idle();
        assertEquals(Integer.valueOf(1), events.get(events.size() - 1));
        assertEquals("s1", bundles.get(bundles.size() - 1).getString(JConstant.USERKEY));
        assertEquals("t1", bundles.get(bundles.size() - 1).getString(JConstant.TOKENKEY));
        assertTrue(session.isInitialized() && !session.checked);
        assertEquals("s1", a.getSharedPreferences("jjyx", 0).getString("childid", null));
        assertTrue(a.isFinishing());
        // The account is written to UserDao in the background, so the count is polled rather than
        // read once.
        TestSdk.waitFor(() -> storedUsers() == 1);
    }

    @Test
    public void savedAccountsFillTheFieldsAndDeleteRemovesThem() {
        // Each save is awaited before the next, so the counts 1 then 2 prove both rows exist
        // before the page is opened; the phone account has an empty name, uid 9 and a mobile
        // number.
        UserDao.getInstance(game).saveUser(user("alice", 1));
        TestSdk.waitFor(() -> storedUsers() == 1);
        User phone = user("", 2);
        phone.setUid(9);
        phone.setMobile("13800000000");
        UserDao.getInstance(game).saveUser(phone);
        TestSdk.waitFor(() -> storedUsers() == 2);

        ContainerActivity a = login();
        ListView list = (ListView) find(a, "listv_login_userlist_jjyx");
        TestSdk.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Which account fills the field first is not fixed, so both names are read and joined
        // longer-first: the 11-digit mobile beats the 5-letter name, giving "13800000000alice" in
        // either order. Spaces are stripped so a grouped number compares as plain digits.
        String first = ((EditText) find(a, "et_login_name_jjyx")).getText().toString().replace(" ", "");
        click(a, "image_login_showlist_jjyx");
        assertEquals(View.VISIBLE, find(a, "linear_login_userlist_jjyx").getVisibility());
        // Robolectric lays nothing out by itself; without measure and layout getChildAt returns no
        // rows. 600 by 600 is enough for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
        // Picking a row fills the name and its stored password, both pw1234 here, and hides the
        // list again.
        list.getChildAt(1).performClick();
        String second = ((EditText) find(a, "et_login_name_jjyx")).getText().toString().replace(" ", "");
        assertEquals("13800000000alice", first.length() > second.length() ? first + second : second + first);
        assertEquals("pw1234", text(a, "et_login_passwrod_jjyx"));
        assertEquals(View.GONE, find(a, "linear_login_userlist_jjyx").getVisibility());

        ((ViewGroup) list.getChildAt(0)).getChildAt(2).performClick(); // the row's delete icon (its id is the row's position)
        // The adapter drops the row at once, while the stored copy goes in the background and is
        // polled for.
        assertEquals(1, list.getAdapter().getCount());
        TestSdk.waitFor(() -> storedUsers() == 1);
    }

    @Test
    public void phoneRegisterCountsDownAndRegistersAndLeadsToAccountRegisterAndAgreement() {
        ContainerActivity a = login();
        click(a, "bt_login_regiter_jjyx");
        assertTrue(a.currentPage() instanceof PhoneRegisterView);
        TextView code = (TextView) find(a, "tv_phoneregiter_getcode_jjyx");
        // Get-code stays disabled while the phone field is empty.
        assertFalse(code.isEnabled());
        PhoneEditText phone = (PhoneEditText) find(a, "et_phoneregiter_phone_jjyx");
        // PhoneEditText groups digits 3-4-4 with spaces; eight typed digits read "138 1234 5", so
        // deleting 8..10 removes " 5" and leaves "138 1234".
        for (char digit : "13812345".toCharArray()) {
            phone.getText().append(digit);
        }
        phone.getText().delete(8, 10); // two characters selected and deleted at once
        assertEquals("138 1234", phone.getText().toString());
        // Deleting the space at 3 also removes the 8, leaving digits 131234; appending 5678 gives
        // 1312345678, regrouped as "131 2345 678" with the caret at its end, 12.
        phone.getText().delete(3, 4); // backspace over the separator takes the digit before it
        phone.getText().append("5678"); // a paste keeps every digit and puts the caret behind it
        assertEquals("131 2345 678", phone.getText().toString());
        assertEquals(12, phone.getSelectionEnd());
        // type() replaces the whole field, so the earlier edits do not matter for the request.
        type(a, "et_phoneregiter_phone_jjyx", "13812345678");
        click(a, "tv_phoneregiter_getcode_jjyx");
        String codeBody = sent.body(ApiConfig.sendCodePath);
        assertTrue(codeBody, codeBody.contains("mobile=13812345678") && codeBody.contains("type=reg"));
        sent.answer(ApiConfig.sendCodePath, "{\"code\":0}");
        // Two seconds after a code-0 reply the button is still disabled and its text shows a count
        // in the fifties.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(code.isEnabled());
        assertTrue(code.getText().toString(), code.getText().toString().startsWith("重发验证码(5"));
        // After sixty more seconds the count has ended, the button is enabled again and shows its
        // first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(code.isEnabled());
        assertEquals("获取验证码", code.getText().toString());

        type(a, "et_phoneregiter_code_jjyx", "4821");
        click(a, "bt_phoneregiter_go_jjyx");
        // The typed code goes in the mobile register body; the failed reply then goes through the
        // common failure check.
        assertTrue(sent.body(ApiConfig.mobileRegPath).contains("4821"));
        failAndCheckShown(a, sent.post(ApiConfig.mobileRegPath));

        click(a, "tv_phoneregiter_chebox_jjyx");
        assertTrue(a.currentPage() instanceof AgreementView);
        // The callback records the allow flag, so "[false]" means the prompt was denied.
        List<Boolean> granted = new ArrayList<>(); // the agreement text needs no location
        shadowOf((WebView) find(a, "web_webview_jjyx")).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt("https://any.example", (origin, allow, retain) -> granted.add(allow));
        assertEquals("[false]", granted.toString());
        // The agreement page's back area pops back to phone registration.
        click(a, "relat_web_jjyx");
        assertTrue(a.currentPage() instanceof PhoneRegisterView);

        click(a, "tv_phoneregiter_jjregiter_jjyx");
        assertTrue(a.currentPage() instanceof RegisterView);
        // An all-digit name is refused with a toast before any request goes out, which the null
        // POST lookup proves; "player1" then passes and is sent.
        type(a, "et_regiter_name_jjyx", "123456");
        type(a, "et_regiter_passwrod_jjyx", "secret1");
        click(a, "bt_regiter_go_jjyx");
        assertEquals("账号不能纯数字", toast());
        assertNull(sent.post(ApiConfig.accountRegPath));
        type(a, "et_regiter_name_jjyx", "player1");
        click(a, "bt_regiter_go_jjyx");
        assertTrue(sent.body(ApiConfig.accountRegPath).contains("player1"));
        failAndCheckShown(a, sent.post(ApiConfig.accountRegPath));
    }

    @Test
    public void forgotPasswordVerifiesTheCodeThenResetsAndListsServicePhones() {
        ContainerActivity a = login();
        // The number typed on the login page is carried to the find-password page and later shown
        // as the reset page's name.
        type(a, "et_login_name_jjyx", "13812345678");
        click(a, "tv_login_findview_jjyx");
        assertTrue(a.currentPage() instanceof FindPasswordView);
        click(a, "tv_findpass_getcode_jjyx");
        // Codes for a reset are asked with type=ret, unlike type=reg for registration.
        assertTrue(sent.body(ApiConfig.sendCodePath).contains("type=ret"));
        sent.answer(ApiConfig.sendCodePath, "{\"code\":0}");
        idle();
        assertFalse(find(a, "tv_findpass_getcode_jjyx").isEnabled());
        type(a, "et_findpass_code_jjyx", "4821");
        click(a, "bt_findpass_ok_jjyx");
        // The check reply's data.code 4821 is kept and later sent as code=4821 in the reset body.
        sent.answer(ApiConfig.checkCodePath, "{\"code\":0,\"data\":{\"code\":4821}}");
        idle();

        assertTrue(a.currentPage() instanceof ResetPasswordView);
        assertEquals("13812345678", text(a, "tv_resetpassword_name_jjyx"));
        // A password with a space is refused locally: a toast and no loading dialog, so no request
        // started.
        type(a, "et_resetpassword_password_jjyx", "abc 123");
        click(a, "bt_resetpassword_ok_jjyx");
        assertEquals("密码不可含空格", toast());
        assertFalse(a.loadingDialog.isShowing());
        type(a, "et_resetpassword_password_jjyx", "abc123");
        // The strength label follows the typed password.
        assertEquals("中", text(a, "tv_resetpassword_word_jjyx"));
        SafetyView safety = (SafetyView) find(a, "safetyview_resetpassword_safety_jjyx");
        safety.setPasswrod(null); // no password: the bar drops back to level 0
        // The first bar segment's grey background is what level 0 looks like.
        assertEquals(Color.parseColor("#7B7B7B"), ((ColorDrawable) safety.getChildAt(0).getBackground()).getColor());
        click(a, "bt_resetpassword_ok_jjyx");
        String body = sent.body(ApiConfig.emptyPath); // the reset path is a hidden string
        // The body must hold the mobile from the login page, the code from the check reply and the
        // reset type.
        assertTrue(body, body.contains("mobile=13812345678") && body.contains("code=4821") && body.contains("type=ret"));
        failAndCheckShown(a, sent.post(ApiConfig.emptyPath));

        // The reset page's back pops to find-password, where the service-phones link loads a list.
        click(a, "image_resetpassword_back_jjyx");
        assertTrue(a.currentPage() instanceof FindPasswordView);
        click(a, "tv_findpass_calls_jjyx");
        sent.answer(ApiConfig.commonServicePath, "[{\"name\":\"客服电话\",\"content\":\"400-100\"}]");
        idle();
        assertTrue(a.currentPage() instanceof ServiceView);
        ViewGroup rows = (ViewGroup) find(a, "niear_service_container_jjyx");
        // One entry in the reply gives one row on the service page.
        assertEquals(1, rows.getChildCount());
        click(a, "bt_service_ok_jjyx");
        assertTrue(a.currentPage() instanceof FindPasswordView);
        // a service page built without a listener ignores its close button
        new ServiceView(a, null).getView().findViewById(ResourceIds.getViewId(a, "image_service_close_jjyx")).performClick();
    }

    @Test
    public void quickLoginRefreshesTheTokenAfterASecondAndFallsBackToTheLoginPage() {
        // A stored user makes login open quick login; the refresh request waits a second, so none
        // is recorded until the looper is moved on.
        session.updateUser(user("alice", 1, "s1:1"));
        ContainerActivity a = login();
        assertEquals(2, a.getIntent().getIntExtra("intent_type", 0));
        assertNull(a.currentPage()); // shown, not pushed
        assertNull(sent.post(ApiConfig.refreshTokenPath));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String body = sent.body(ApiConfig.refreshTokenPath);
        // The refresh_token is eight hex characters followed by the stored token tok.
        assertTrue(body, body.contains("appid=1001") && body.matches(".*refresh_token=[0-9a-f]{8}tok.*"));
        int toasts = ShadowToast.shownToastCount();
        // A failed refresh toasts once and falls back to the login page.
        sent.answer(ApiConfig.refreshTokenPath, "N200C");
        idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(a.currentPage() instanceof LoginView);
    }

    @Test
    public void quickLoginRejectedWith101AsksForANewLoginAndMarksTheUserChecked() {
        session.updateUser(user("alice", 1, "s1:1"));
        ContainerActivity a = login();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The reply goes straight into the request's callback, so no idle is needed; code 101
        // toasts the reply's msg, marks the session checked and finishes without telling the game.
        SentRequests.callback(sent.post(ApiConfig.refreshTokenPath)).onSuccess("{\"code\":101,\"msg\":\"elsewhere\"}");
        assertEquals("elsewhere", toast());
        assertTrue(session.checked);
        assertTrue(a.isFinishing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void quickLoginSwitchedAwayKeepsTheSessionWhenTheRefreshFails() {
        session.updateUser(user("alice", 1, "s1:1"));
        ContainerActivity a = login();
        // Switching happens before the one-second refresh fires; its later code-5 reply must leave
        // the stored token and the single child untouched.
        click(a, "tv_quicklogin_swicth_jjyx");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sent.answer(ApiConfig.refreshTokenPath, "{\"code\":5}");
        idle();
        assertEquals("tok", session.getUser().getToken());
        assertEquals(1, session.getUser().getChildUsers().size());
    }

    @Test
    public void quickLoginRefreshLogsInAsTheStoredAccountWithTheNewToken() throws Exception {
        session.updateUser(user("alice", 1, "s1:1"));
        ContainerActivity a = login();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sent.answer(ApiConfig.refreshTokenPath, userReply("", 0, "", "{\"sname\":\"r1\",\"suid\":\"s1\",\"status\":1}")); // a refresh reply is read without name or type
        idle();
        assertEquals(Integer.valueOf(1), events.get(events.size() - 1));
        assertEquals("t1", bundles.get(bundles.size() - 1).getString(JConstant.TOKENKEY));
        // Name and type come from the stored account, not the reply, while the game's event 1
        // carries the reply's new token t1.
        assertEquals("alice", session.getUser().getmName());
        assertEquals(1, session.getUser().getUserType());
        assertTrue(a.isFinishing());
    }

    @Test
    public void subAccountsAutoPickTheSavedChildElseShowThePickPageWithAdd() {
        ContainerActivity a = login();
        // The saved childid s2 picks that child among two active ones without showing the pick
        // page; onUserLoaded is called directly, so no request is involved.
        game.getSharedPreferences("jjyx", 0).edit().putString("childid", "s2").commit();
        a.onUserLoaded(user("alice", 1, "s1:1", "s2:1"));
        assertEquals("s2", bundles.get(bundles.size() - 1).getString(JConstant.USERKEY));

        events.clear();
        ContainerActivity b = open(1);
        b.onUserLoaded(user("alice", 1, "s1:0", "s3:1")); // no saved s3: the user picks
        assertTrue(b.currentPage() instanceof UserSucceedView);
        // The add button opens AddChildView; with an empty name the next click sends nothing.
        click(b, "bt_big_user_succeed_add");
        assertTrue(b.currentPage() instanceof AddChildView);
        click(b, "bt_add_child_jjyx");
        assertNull(sent.post(ApiConfig.addAccountPath)); // an empty name is refused
        type(b, "et_bt_add_child_jjyx", "newrole");
        click(b, "bt_add_child_jjyx");
        assertTrue(sent.body(ApiConfig.addAccountPath).contains("sname=newrole"));
        // A code-0 reply with the new child s4 returns to the pick page with three rows: s1, s3
        // and s4.
        sent.answer(ApiConfig.addAccountPath, "{\"code\":0,\"data\":{\"suser\":{\"suid\":\"s4\",\"sname\":\"newrole\",\"status\":1}}}");
        idle();
        assertTrue(b.currentPage() instanceof UserSucceedView);
        ViewGroup rows = (ViewGroup) find(b, "ll_big_user_succeed_container");
        assertEquals(3, rows.getChildCount());

        // Rows use their position as id: 0 is s1, whose status 0 gives a toast and no event, and 2
        // is the new s4, which logs in and finishes.
        View banned = rows.findViewById(0);
        banned.performClick();
        assertEquals("该小号禁号中！请联系客服", toast());
        assertTrue(events.isEmpty());
        rows.findViewById(2).performClick();
        assertEquals("s4", bundles.get(bundles.size() - 1).getString(JConstant.USERKEY));
        assertTrue(b.isFinishing());
    }

    @Test
    public void logoutPageSendsLogoutOnConfirmAndCancelReturns() {
        // The logout page (3) needs a logged-in, initialized session; cancel finishes it without
        // any request.
        session.updateUser(user("alice", 1, "s1:1"));
        session.setInitialized(true);
        ContainerActivity a = open(3);
        click(a, "tv_logout_cancel_jjyx");
        assertTrue(a.isFinishing());
        assertNull(sent.post(ApiConfig.logoutPath));

        ContainerActivity b = open(3);
        click(b, "tv_logout_ok_jjyx");
        // A failed logout leaves the session initialized; a code-0 reply sends event 8, clears the
        // user, marks the session checked and not initialized, and finishes.
        failAndCheckShown(b, sent.post(ApiConfig.logoutPath));
        assertTrue(session.isInitialized());
        click(b, "tv_logout_ok_jjyx");
        sent.answer(ApiConfig.logoutPath, "{\"code\":0}");
        idle();
        assertEquals(Integer.valueOf(8), events.get(events.size() - 1));
        assertNull(session.getUser());
        assertTrue(session.checked && !session.isInitialized());
        assertTrue(b.isFinishing());
    }

    @Test
    public void gameExitOkSendsSevenAfterHalfASecondAndCloseSendsSix() {
        // The same list collects both runs: close reports 6 at once, while ok finishes at once but
        // reports 7 only after 500 ms, so at 400 ms the list is still [6] and at 500 ms it is [6,
        // 7].
        List<Integer> exits = new ArrayList<>();
        WqGamesApi.getInstance().gameExit(game, exits::add);
        ContainerActivity a = open(shadowOf(game).getNextStartedActivity());
        click(a, "image_gameexit_close_jjyx");
        assertEquals("[6]", exits.toString());
        assertTrue(a.isFinishing());

        WqGamesApi.getInstance().gameExit(game, exits::add);
        ContainerActivity b = open(shadowOf(game).getNextStartedActivity());
        click(b, "bt_gameexit_ok_jjyx");
        assertTrue(b.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("[6]", exits.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("[6, 7]", exits.toString());
    }

    @Test
    public void guestUpgradeByAccountOrByPhoneShowsTheUpgradeHint() throws Exception {
        // A type-0 guest opens the upgrade page (14); an account bind reply of type 1 shows the
        // hint page naming the new account and renames the session user.
        session.updateUser(user("guest8", 0, "s1:1"));
        ContainerActivity a = open(14);
        type(a, "et_userup_name_jjyx", "player1");
        type(a, "et_userup_passwrod_jjyx", "secret1");
        click(a, "bt_userup_go_jjyx");
        assertTrue(sent.body(ApiConfig.accountBindPath).contains("username=player1"));
        sent.answer(ApiConfig.accountBindPath, userReply("player1", 1, "", ""));
        idle();
        assertTrue(a.currentPage() instanceof UpdateSucceedHintView);
        assertTrue(text(a, "tv_updatesucceedhint_hint_jjyx").contains("player1"));
        assertEquals("player1", session.getUser().getmName());
        click(a, "bt_updatesucceedhint_ok_jjyx");
        assertTrue(a.isFinishing());

        ContainerActivity b = open(14);
        // The phone route asks its code with type=bind, and a reply carrying the mobile shows the
        // hint with that number.
        click(b, "tv_userup_gophonelogin_jjyx");
        assertTrue(b.currentPage() instanceof UpdatePhoneView);
        type(b, "et_userupphone_phone_jjyx", "13812345678");
        click(b, "tv_userupphone_getcode_jjyx");
        assertTrue(sent.body(ApiConfig.sendCodePath).contains("type=bind"));
        type(b, "et_userupphone_code_jjyx", "4821");
        click(b, "bt_userupphone_go_jjyx");
        sent.answer(ApiConfig.mobileBindPath, userReply("", 2, "13812345678", ""));
        idle();
        assertTrue(b.currentPage() instanceof UpdateSucceedHintView);
        assertTrue(text(b, "tv_updatesucceedhint_hint_jjyx").contains("13812345678"));
    }

    @Test
    public void giftPageLoadsTheGiftUrlWithTokenAndAppidAndKeepsThemOnSameOriginLinks() {
        session.updateUser(user("alice", 1, "s1:1"));
        // The gift page (18) sends the session token and appid 1001 as headers with the gift URL.
        ContainerActivity a = open(18);
        WebView web = (WebView) find(a, "web_webview");
        assertEquals("https://gift.example/home", shadowOf(web).getLastLoadedUrl());
        assertEquals("tok", shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        assertEquals("1001", shadowOf(web).getLastAdditionalHttpHeaders().get("appid"));
        // A link on the gift URL's origin is loaded again with the token header; a link elsewhere
        // is loaded with no headers, either null or empty.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://gift.example/item/3");
        assertEquals("tok", shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/");
        assertEquals("https://other.example/", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders() == null || shadowOf(web).getLastAdditionalHttpHeaders().isEmpty());
    }

    @Test
    public void backPopsOnePageAndCloseLeavesTheSdkOnEveryPage() {
        // Back buttons pop one page at a time, as onBackPressed does, and a pop that lands on the
        // login page leaves the activity running.
        ContainerActivity a = login();
        click(a, "bt_login_regiter_jjyx");
        click(a, "tv_phoneregiter_jjregiter_jjyx");
        click(a, "image_regiter_back_jjyx");
        assertTrue(a.currentPage() instanceof PhoneRegisterView);
        a.onBackPressed();
        assertTrue(a.currentPage() instanceof LoginView);
        click(a, "tv_login_findview_jjyx");
        click(a, "image_findpass_back_jjyx");
        assertTrue(a.currentPage() instanceof LoginView);
        assertFalse(a.isFinishing());
        click(a, "tv_login_findview_jjyx");
        // Close buttons end the activity from any depth: find-password here, then registration and
        // the login page in the two runs below.
        click(a, "image_findpass_close_jjyx");
        assertTrue(a.isFinishing());

        ContainerActivity b = login();
        click(b, "bt_login_regiter_jjyx");
        click(b, "tv_phoneregiter_jjregiter_jjyx");
        click(b, "image_regiter_close_jjyx");
        assertTrue(b.isFinishing());

        ContainerActivity c = login();
        click(c, "image_login_close_jjyx");
        assertTrue(c.isFinishing());
    }
}
