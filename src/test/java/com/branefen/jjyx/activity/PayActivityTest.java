/*
 * Drives PayActivity under Robolectric through its pages, each picked by intent_type: the pay
 * dialog (5) with order creation, channel results and vouchers, the voucher chooser (6), the
 * personal centre (7) and the pages it opens, namely voucher lists (8), detail (9), password
 * change (10), real-name (12), phone bind (13), sub-accounts (15), add child (16), account bind
 * (17) and pay records (4). setUp resets the SDK, waits for init, installs SentRequests and stores
 * a type-2 user with a mobile and three children, the first chosen. Tests answer recorded requests
 * with canned bodies such as ORDER, CENTRE and payReply, then idle and check views, toasts,
 * results and game events. tearDown clears the paid flags tests set on PayTask and HeepayPlugin,
 * since they are static.
 */
package com.branefen.jjyx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.branefen.jjyx.TestSdk;
import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.PayData;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.constant.JConstant;
import com.branefen.jjyx.json.JsonUtil;
import com.branefen.jjyx.mvc.view.AddChildView;
import com.branefen.jjyx.mvc.view.ReviseView;
import com.branefen.jjyx.net.SentRequests;
import com.branefen.jjyx.share.UserDao;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SessionManager;
import com.branefen.jjyx.utils.UrlCipher;
import com.branefen.jjyx.view.LoadingDialog;
import com.branefen.jjyx.view.xlistview.RefreshLoadListener;
import com.branefen.jjyx.view.xlistview.XListView;
import com.heepay.plugin.api.HeepayPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The pay and personal-centre pages, each started the way the SDK or another page starts PayActivity. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    /**
     * Order JJ1 for 1000, shown as ￥10.00, with ali and bank enabled and wx not; its four vouchers
     * are worth 6, 3, 12 and 1, so chooser rows 0 to 3 map to v1, v2, v3 and v4.
     */
    private static final String ORDER = "{\"code\":0,\"data\":{\"orderid\":\"JJ1\",\"amount\":1000,\"item_name\":\"gems\","
            + "\"paylist\":{\"ali\":{\"enabled\":1,\"payid\":\"ali\"},\"bank\":{\"enabled\":1,\"payid\":\"hfb_bank\"},"
            + "\"wx\":{\"enabled\":0,\"payid\":\"hfb_wx\"}},\"voucher\":{\"enabled\":1,\"voucherlist\":["
            + "{\"voucherid\":\"v1\",\"desc\":\"d1\",\"money\":6},{\"voucherid\":\"v2\",\"desc\":\"d2\",\"money\":3},"
            + "{\"voucherid\":\"v3\",\"desc\":\"d3\",\"money\":12},{\"voucherid\":\"v4\",\"desc\":\"d4\",\"money\":1}]}}}";
    /**
     * A personal-centre reply: isadult 0 shows as not verified, 3 unused vouchers, a bound mobile,
     * and two service entries, the second named QQ.
     */
    private static final String CENTRE = "{\"code\":0,\"data\":{\"isadult\":0,\"voucher_unused\":\"3\",\"voucher_used\":\"1\","
            + "\"voucher_expire\":\"0\",\"name\":\"张三\",\"cardid\":\"110***\",\"mobile\":\"13812345678\",\"service\":["
            + "{\"name\":\"电话\",\"content\":\"400\"},{\"name\":\"QQ\",\"content\":\"800\"}]}}";

    /**
     * Parallel lists filled by the callback set in setUp; index n of each belongs to the same
     * event.
     */
    private final List<Integer> events = new ArrayList<>();
    private final List<Bundle> bundles = new ArrayList<>();
    private SentRequests sent;
    private SessionManager session;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        TestSdk.reset();
        // A static time that outlives a test, zeroed so an earlier test's value cannot change this
        // one.
        ApiConfig.lastSyncTime = 0;
        game = TestSdk.start();
        TestSdk.waitFor(() -> !TestSdk.initEvents.isEmpty()); // init's own request fails: there is no server
        sent = SentRequests.install(false);
        session = WqGamesApi.getInstance().getmSdkInitHelp();
        // Type 2 with a mobile is the user most tests start with; some tests swap in type 1 or 3
        // through updateUser.
        session.updateUser(user(2));
        session.setInitialized(true);
        WqGamesApi.getInstance().reCallBack((event, data) -> {
            events.add(event);
            bundles.add(data);
        });
    }

    @After
    public void tearDown() {
        PayTask.setPaid(false);
        HeepayPlugin.setPaid(false);
    }

    /**
     * Children s1 and s2 are active and s3 has status 0, which the sub-account page shows as
     * banned; s1 is the chosen child.
     */
    private static User user(int type) {
        User user = new User("sec", "player", "pw1234", type, 7, "tok");
        user.setMobile("13812345678");
        List<User.ChildUser> children = new ArrayList<>();
        for (String c : new String[]{"s1:1", "s2:1", "s3:0"}) {
            User.ChildUser child = new User.ChildUser();
            child.setSuid(c.split(":")[0]);
            child.setName("role-" + child.getSuid());
            child.setStatus(Integer.parseInt(c.split(":")[1]));
            children.add(child);
        }
        user.setChildUsers(children);
        user.setLastChildUser(children.get(0));
        return user;
    }

    /**
     * Extras come as name and value pairs and must be an even count; strings and integers are put
     * as such, anything else, such as PayData or a parsed order, as Serializable.
     */
    private static PayActivity open(int type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("intent_type", type);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof String) {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            } else if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (java.io.Serializable) extras[i + 1]);
            }
        }
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    /**
     * Intent type 5 with the game's order: cporder CP9 is what later bundles carry as ORDERID, and
     * the amount is 1000.
     */
    private static PayActivity openPay() {
        PayData data = new PayData();
        data.setCporder("CP9");
        data.setItem_name("gems");
        data.setAmount("1000");
        data.setUid("7");
        data.setSid("3");
        data.setItem_id("g1");
        data.setExtra("x");
        return open(5, "pay_data", data);
    }

    private Thread last() {
        return sent.sent.get(sent.sent.size() - 1);
    }

    /**
     * Names the callback class bound to a request, which tells which load a page started when
     * there is no path to look it up by.
     */
    private static String handler(Thread request) {
        return SentRequests.callback(request).getClass().getSimpleName();
    }

    /** What the server sends for a pay request: the channel, and its pay string and finish URLs ciphered with the user's secret. */
    private static String payReply(String payid, int iswap, String payurl) {
        return "{\"code\":0,\"data\":{\"orderid\":\"JJ1\",\"pay\":{\"payid\":\"" + payid + "\",\"iswap\":" + iswap
                + ",\"payurl\":\"" + UrlCipher.encryptWithSecret(payurl) + "\",\"callbackurl\":\""
                + UrlCipher.encryptWithSecret("https://pay.example/done|https://pay.example/fail") + "\"}}}";
    }

    /**
     * 600 by 900 gives the list room to create its rows, which getChildAt needs.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 900);
    }

    @Test
    public void payDialogRetriesTheOrderShowsItAndPaysThroughAlipay() {
        PayActivity a = openPay();
        // The create-payment body carries the game's cporder; the failed reply leaves only the
        // retry text.
        assertTrue(sent.body(ApiConfig.createPaymentPath).contains("cporder=CP9"));
        sent.answer(ApiConfig.createPaymentPath, "N200C"); // the request fails: the retry text shows
        idle();
        assertEquals("，点击重试", text(a, "tv_error_result"));
        int before = sent.sent.size();
        click(a, "tv_error_result");
        // Retry sends exactly one new create request.
        assertEquals(before + 1, sent.sent.size());

        sent.answer(ApiConfig.createPaymentPath, ORDER);
        idle();
        assertEquals(View.GONE, find(a, "tv_error_result").getVisibility());
        assertEquals("JJ1", text(a, "tv_order_num_jjyx"));
        // 1000 shows as ￥10.00 and the four vouchers are counted; wx is hidden because its enabled
        // flag is 0.
        assertEquals("￥10.00", text(a, "tv_total_amount_jjyx"));
        assertEquals("有4张可用代金券", text(a, "tv_yes_no_jjyx"));
        assertEquals(View.VISIBLE, find(a, "iv_zhifubao_jjyx").getVisibility());
        assertEquals(View.GONE, find(a, "rl_weixin_jjyx").getVisibility());
        assertEquals(View.VISIBLE, find(a, "view_devide1").getVisibility());

        click(a, "rl_pay_jjyx");
        String body = sent.body(ApiConfig.payPath);
        // Without a voucher the pay body has cost=0.
        assertTrue(body, body.contains("payid=ali") && body.contains("orderid=JJ1") && body.contains("cost=0"));
        sent.answer(ApiConfig.payPath, payReply("ali", 0, "alipay-order"));
        // waitFor polls for the result instead of a single idle.
        TestSdk.waitFor(() -> events.contains(5)); // the Alipay stand-in answers unpaid
        assertEquals("CP9", bundles.get(0).getString(JConstant.ORDERID));
        assertTrue(a.isFinishing());
    }

    @Test
    public void otherChannelsRunToTheirResults() {
        // Heepay answers through onActivityResult 0x1020
        PayActivity a = openPay();
        sent.answer(ApiConfig.createPaymentPath, ORDER);
        idle();
        click(a, "rl_pay_jjyx");
        // The Heepay result arrives unpaid here, giving event 5 and finishing the page.
        sent.answer(ApiConfig.payPath, payReply("hfb_ali", 0, "heepay-token"));
        idle();
        assertEquals(Integer.valueOf(5), events.get(0));
        assertTrue(a.isFinishing());

        // a paid Heepay result is a success
        a = openPay();
        sent.answer(ApiConfig.createPaymentPath, ORDER);
        idle();
        click(a, "rl_pay_jjyx");
        // With the paid flag set before the reply, the same channel gives event 4, the second
        // event overall.
        HeepayPlugin.setPaid(true);
        sent.answer(ApiConfig.payPath, payReply("hfb_ali", 0, "heepay-token"));
        idle();
        assertEquals(Integer.valueOf(4), events.get(1));

        // a voucher covering the order pays at once; the voucher goes as cents
        a = openPay();
        sent.answer(ApiConfig.createPaymentPath, ORDER);
        idle();
        // Returning v3 at 12.0 through result 103 covers the 10.00 order, so the total drops to
        // ￥0.00.
        Intent pick = new Intent().putExtra("vocherid", "v3").putExtra("amount", 12.0);
        a.onActivityResult(103, 103, pick);
        assertEquals("￥0.00", text(a, "tv_total_amount_jjyx"));
        click(a, "rl_pay_jjyx");
        String body = sent.body(ApiConfig.payPath);
        // The voucher amount goes as 12.0 × 100, cost=1200.0, and the voucher payid answers with
        // event 4 at once.
        assertTrue(body, body.contains("voucher=v3") && body.contains("cost=1200.0"));
        sent.answer(ApiConfig.payPath, payReply("voucher", 0, ""));
        idle();
        assertEquals(Integer.valueOf(4), events.get(2));

        // a wap channel opens its page in the embedded WebView; reaching a finish URL closes it through payBack
        a = openPay();
        sent.answer(ApiConfig.createPaymentPath, ORDER);
        idle();
        click(a, "rl_pay_jjyx");
        // iswap 1 shows the embedded WebView and loads the deciphered payurl.
        sent.answer(ApiConfig.payPath, payReply("hfb_wx", 1, "https://pay.example/wap"));
        idle();
        WebView web = (WebView) find(a, "web_webview_jjyx");
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("https://pay.example/wap", shadowOf(web).getLastLoadedUrl());
        List<String> payBacks = new ArrayList<>();
        PayActivity.setPayCallback((orderId, cporder) -> payBacks.add(orderId + "/" + cporder));
        // The fail URL carries a query yet still counts as a finish URL; payBack gets order JJ1
        // and cporder CP9.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pay.example/fail?id=1");
        assertEquals("[JJ1/CP9]", payBacks.toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void anOrderRefusedOrWithoutChannelsCannotBePaid() {
        PayActivity a = openPay();
        // An unparsable body shows the create-failed retry text and hides the result layout.
        sent.answer(ApiConfig.createPaymentPath, "{x}"); // a malformed body brings no order to pay
        idle();
        assertEquals("创建订单失败，点击重试", text(a, "tv_error_result"));
        assertEquals(View.GONE, find(a, "rl_sucess_jjyx").getVisibility());
        click(a, "tv_error_result");
        // A non-zero code shows the system-error retry text.
        sent.answer(ApiConfig.createPaymentPath, "{\"code\":5,\"msg\":\"x\"}");
        idle();
        assertEquals("系统错误，点击重试", text(a, "tv_error_result"));
        click(a, "tv_error_result");
        // The replace hits only the paylist's "enabled":1,"payid" pairs, turning off ali and bank
        // while the voucher flag stays; with no channel left the pay button is disabled and the
        // limits hint shows.
        sent.answer(ApiConfig.createPaymentPath, ORDER.replace("\"enabled\":1,\"payid\"", "\"enabled\":0,\"payid\""));
        idle();
        assertFalse(find(a, "rl_pay_jjyx").isEnabled());
        assertEquals("由于第三方支付平台支付风险管控！您的支付金额过大！请联系人工客服", text(a, "tv_pay_pay_platform_seletor_hint"));
        assertEquals(View.GONE, find(a, "rl_zhifubao_jjyx").getVisibility());
    }

    @Test
    public void backOnThePayDialogCancelsThePayment() {
        PayActivity a = openPay();
        // Back before any order reply still reports event 5 with the game's cporder and finishes.
        a.onBackPressed();
        assertEquals(Integer.valueOf(5), events.get(0));
        assertEquals("CP9", bundles.get(0).getString(JConstant.ORDERID));
        assertTrue(a.isFinishing());
        // the result hint shows at the bottom of the game after a short delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The hint is a view added to the game's window manager; every added view is searched for
        // the hint text view so exactly one hint can be asserted.
        List<String> hints = new ArrayList<>();
        for (View v : Shadow.<ShadowWindowManagerImpl>extract(game.getWindowManager()).getViews()) {
            TextView hint = v.findViewById(ResourceIds.getViewId(game, "tv_tophint_name_jjyx"));
            if (hint != null) {
                hints.add(hint.getText().toString());
            }
        }
        assertEquals("[取消支付]", hints.toString());
    }

    @Test
    public void chooseVouchersKeepsTheLimitsAndReturnsTheChoiceToThePayDialog() {
        PayActivity pay = openPay();
        sent.answer(ApiConfig.createPaymentPath, ORDER);
        idle();
        click(pay, "rl_coupon_jjyx");
        // The chooser is started for a result with type 6 and built from that very intent.
        Intent started = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(6, started.getIntExtra("intent_type", 0));

        PayActivity a = Robolectric.buildActivity(PayActivity.class, started).setup().get();
        ListView list = (ListView) find(a, "lv_chose_jjyx");
        layOut(list);
        // Picking v3 (12) fills the order, so v1 is then refused and the total reads ￥12.00 with
        // the tip shown.
        list.getChildAt(2).performClick(); // 12 yuan alone covers the 10 yuan order
        list.getChildAt(0).performClick();
        assertEquals("已经超过订单金额，不能再选择了", toast());
        assertEquals("￥12.00", text(a, "tv_coupon_amount_jjyx"));
        assertEquals(View.VISIBLE, find(a, "tv_tip").getVisibility());
        // Unchoose clears the picks; after v2 (3), v3 is refused because 12 alone exceeds the
        // order.
        click(a, "ll_unchose_jjyx");
        assertEquals("￥0.00", text(a, "tv_coupon_amount_jjyx"));
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        assertEquals("有单张超过订单金额，请重新选择", toast());
        list.getChildAt(0).performClick(); // 3 + 6 = 9
        list.getChildAt(2).performClick(); // refused again: 9 does not cover the order, but 12 alone does
        list.getChildAt(3).performClick(); // 10 yuan: within the limit, so commit goes straight back
        click(a, "bt_commit_jjyx");
        assertEquals(103, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        // Ids are joined with "_" in pick order: v2, v1, v4, totalling 10.
        assertEquals("v2_v1_v4", result.getStringExtra("vocherid"));
        assertTrue(a.isFinishing());

        // Delivering the result sets the voucher label to ￥10.00 and the pay total to ￥0.00.
        shadowOf(pay).receiveResult(started, 103, result);
        assertEquals("已选代金券￥10.00", text(pay, "tv_yes_no_jjyx"));
        assertEquals("￥0.00", text(pay, "tv_total_amount_jjyx"));
    }

    @Test
    public void vouchersOverTheOrderAmountAskFirst() {
        // Opened straight with a parsed order; v3 alone exceeds 10, so commit shows a confirm and
        // the result code stays 0 until its ok sets 103 with amount 12.0.
        PayActivity a = open(6, "Order", JsonUtil.parseOrder(ORDER));
        ListView list = (ListView) find(a, "lv_chose_jjyx");
        layOut(list);
        list.getChildAt(2).performClick();
        click(a, "bt_commit_jjyx");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(0, shadowOf(a).getResultCode());
        confirm.findViewById(ResourceIds.getViewId(a, "tv_ok_jjyx")).performClick();
        assertEquals(103, shadowOf(a).getResultCode());
        assertEquals(12.0, shadowOf(a).getResultIntent().getDoubleExtra("amount", 0), 0);
    }

    @Test
    public void personalCentreShowsTheAccountAndOpensItsPages() {
        PayActivity a = open(7);
        // The centre's load is bound to PersonCenterCallback; a code-5 answer leaves the content
        // hidden.
        assertEquals("PersonCenterCallback", handler(last()));
        sent.answer(last(), "{\"code\":5}"); // refused: no rows to tap until a load succeeds
        idle();
        assertEquals(View.GONE, find(a, "sll_content_jjyx").getVisibility());
        sent.answer(last(), CENTRE);
        idle();
        // The CENTRE answer fills the account name, phone and verification rows, the three unused
        // vouchers and the QQ label.
        assertEquals("player", text(a, "tv_account_jjyx"));
        assertEquals("已绑定", text(a, "tv_bund_phone_jjyx"));
        assertEquals("未认证", text(a, "tv_identi_jjyx"));
        assertEquals("有3张可用代金券", text(a, "tv_canse_coupon_jjyx"));
        assertEquals("QQ:", text(a, "tv_qq_name_jjyx"));

        // Each row id is paired with the intent_type of the activity its click starts.
        String[][] rows = {{"rl_check_jjyx", "8"}, {"rl_revise_jjyx", "10"}, {"rl_identi_jjyx", "12"}, {"bt_personer_child_mananger", "15"},
                {"rl_bunduser_jjyx", "17"}, {"rl_payed_jjyx", "4"}, {"tv_personer_logout_jjyx", "3"}};
        for (String[] row : rows) {
            click(a, row[0]);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(row[0], Integer.parseInt(row[1]), next.getIntExtra("intent_type", 0));
        }
        // a phone user gets to the unbind page; the bind result refreshes the row
        session.updateUser(user(3));
        // After the user becomes type 3, result 101 refreshes the phone row, and that row then
        // starts the unbind page with the mobile as an extra.
        a.onActivityResult(101, 101, null);
        assertEquals("解绑", text(a, "tv_bund_phone_jjyx"));
        click(a, "rl_bund_jjyx");
        Intent unbind = shadowOf(a).getNextStartedActivity();
        assertEquals("13812345678", unbind.getStringExtra("mobile"));
        // Result 104 with a name and card id marks the row as verified.
        a.onActivityResult(104, 104, new Intent().putExtra("name", "李四").putExtra("cardid", "110*****1234"));
        assertEquals("已认证", text(a, "tv_identi_jjyx"));
    }

    @Test
    public void voucherTabsLoadLazilyAndLoadMoreAndDetailCloses() {
        PayActivity a = open(8, "PersonCentre", JsonUtil.parsePersonCentre(CENTRE));
        assertEquals("VoucherListCallback", handler(last()));
        // The count (3) comes from voucher_unused in the parsed centre data.
        assertEquals("(3)", text(a, "tv_cannum"));
        int before = sent.sent.size();
        sent.answer(last(), "{\"code\":0,\"data\":{\"total\":3,\"voucher\":[{\"name\":\"n1\",\"money\":\"5\"},{\"name\":\"n2\",\"money\":\"8\"}]}}");
        idle();
        ListView list = (ListView) find(a, "lv_canuse_jjyx");
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        layOut(list);
        // The footer loads the next page once; the second tap adds no request, so the count grows
        // by one.
        list.getChildAt(list.getChildCount() - 1).performClick(); // the footer loads more
        list.getChildAt(list.getChildCount() - 1).performClick(); // a second tap while it loads asks nothing more
        assertEquals(before + 1, sent.sent.size());
        sent.answer(last(), "{\"code\":0,\"data\":{\"total\":3,\"voucher\":[{\"name\":\"n3\",\"money\":\"2\"}]}}");
        idle();
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        XListView xList = (XListView) list;
        int[] refreshes = {0};
        xList.setPullRefreshEnable(true);
        xList.setXListViewListener(new RefreshLoadListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Each pull drags 400 pixels, from y 100 to 500, with pull refresh switched on.
        for (int pull = 0; pull < 2; pull++) { // the second pull comes while the first refresh runs
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                xList.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 100 : 500, 0));
            }
        }
        assertEquals(1, refreshes[0]);

        ViewPager pager = (ViewPager) find(a, "view_pager");
        // Switching to the used tab selects it and sends its first load; a failed answer shows the
        // retry text.
        click(a, "rl_haduse");
        assertEquals(1, pager.getCurrentItem());
        assertTrue(find(a, "tv_haduse").isSelected());
        assertEquals(before + 2, sent.sent.size()); // the second tab loads on its first visit
        sent.answer(last(), "N200C");
        idle();
        assertEquals(",点击重试", text(a, "tv_error"));

        // The detail page (9) closes with its own button.
        PayActivity detail = open(9);
        click(detail, "rl_guanbi_jjyx");
        assertTrue(detail.isFinishing());
    }

    @Test
    public void changePasswordChecksLocallyThenSends() {
        PayActivity a = open(10);
        // Each row is old password, new password and the toast expected; the padded " abc123 "
        // gets past the space check to the repeat check, so outer spaces are dropped before
        // comparing.
        String[][] tries = {{"", "abc123", "请输入旧密码"}, {"abc12", "abc123", "旧密码长度不能小于6位"}, {"abc123", "", "请输入新密码"},
                {"abc123", "abc 123", "密码不可含空格"}, {"abc123", "abc12", "新密码长度不能小于6位"}, {"abc123", " abc123 ", "密码不能重复"}};
        for (String[] t : tries) {
            type(a, "et_old_jjyx", t[0]);
            type(a, "et_new_jjyx", t[1]);
            click(a, "bt_commit_jjyx");
            assertEquals(t[2], toast());
        }
        // None of the refused tries sent a request, and the clear icon shows because the new field
        // holds text.
        assertNull(sent.post(ApiConfig.modUserPath));
        assertEquals(View.VISIBLE, find(a, "iv_clear_jjyx").getVisibility());
        type(a, "et_new_jjyx", "xyz789");
        click(a, "bt_commit_jjyx");
        assertNotNull(sent.post(ApiConfig.modUserPath));
        int toasts = ShadowToast.shownToastCount();
        // A failed change toasts once and leaves the page open.
        sent.answer(ApiConfig.modUserPath, "N200C");
        idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());

        View alone = new ReviseView(a, null, new LoadingDialog(a)).getView(); // without a listener the change is still stored
        ((EditText) alone.findViewById(ResourceIds.getViewId(a, "et_old_jjyx"))).setText("abc123");
        ((EditText) alone.findViewById(ResourceIds.getViewId(a, "et_new_jjyx"))).setText("xyz789");
        alone.findViewById(ResourceIds.getViewId(a, "bt_commit_jjyx")).performClick();
        // The user JSON is ciphered with encryptWithKey under k9, matching the secrect sent in the
        // reply.
        String user = UrlCipher.encryptWithKey("{\"token\":\"t2\",\"uid\":7,\"username\":\"player\",\"suser\":[]}", "k9");
        sent.answer(ApiConfig.modUserPath, "{\"code\":0,\"data\":{\"secrect\":\"k9\",\"user\":\"" + user + "\"}}");
        String[] stored = {null};
        // Storing is asynchronous, so users are reloaded until the first one holds the new token
        // t2.
        TestSdk.waitFor(() -> {
            UserDao.getInstance(game).loadAllUsers(users -> stored[0] = users == null || users.isEmpty() ? null : users.get(0).getToken());
            return "t2".equals(stored[0]);
        });
    }

    @Test
    public void realNameSendsTheCardAndReturnsItMasked() {
        PayActivity a = open(12, "identi_type", 0, "PersonCentre", JsonUtil.parsePersonCentre(CENTRE));
        // An empty name is refused with a toast before any request.
        click(a, "bt_commit_jjyx");
        assertEquals("请输入姓名", toast());
        type(a, "et_name", "李四");
        type(a, "et_identi", "110101199001011234");
        click(a, "bt_commit_jjyx");
        assertTrue(sent.body(ApiConfig.verificationPath).contains("cardid=110101199001011234"));
        sent.answer(ApiConfig.verificationPath, "{\"code\":0}");
        idle();
        // Success returns 104 with the card masked to its first five and last four digits:
        // 110101199001011234 becomes 11010*****1234.
        assertEquals(104, shadowOf(a).getResultCode());
        assertEquals("11010*****1234", shadowOf(a).getResultIntent().getStringExtra("cardid"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void phoneBindSendsTheCodeCountsDownAndBinds() throws Exception {
        session.updateUser(user(1));
        // A type-1 user gets the bind form, and get-code with an empty phone only toasts.
        PayActivity a = open(13);
        assertEquals("绑定手机", text(a, "tv_bund_title_jjyx"));
        click(a, "tv_send_identi1_jjyx");
        assertEquals("请输入手机号码", toast());
        type(a, "et_phone_jjyx", "13900001111");
        click(a, "tv_send_identi1_jjyx");
        String body = sent.body(ApiConfig.sendCodePath);
        assertTrue(body, body.contains("type=bind") && body.contains("mobile=13900001111"));
        sent.answer(ApiConfig.sendCodePath, "{\"code\":0}");
        // Two seconds after a code-0 reply the button shows a count in the fifties.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(a, "tv_send_identi1_jjyx").startsWith("重发验证码(5"));

        type(a, "et_identi1_jjyx", "4821");
        click(a, "bt_bund_commit1_jjyx");
        String user = "{\"token\":\"t2\",\"uid\":7,\"username\":\"player\",\"type\":3,\"mobile\":\"13900001111\",\"suser\":[]}";
        sent.answer(ApiConfig.mobileBindPathAlt, "{\"code\":0,\"data\":{\"secrect\":\"k9\",\"user\":\""
                + java.net.URLEncoder.encode(WqGamesApi.getInstance().getmCppKey().aes_en(user, "k9"), "UTF-8") + "\"}}");
        idle();
        assertEquals("绑定成功", toast());
        // Binding returns 101 and makes the session user type 3 from the reply.
        assertEquals(101, shadowOf(a).getResultCode());
        assertEquals(3, session.getUser().getUserType());
        assertEquals("role-s1", text(open(15), "tv_child_mananger_name")); // the chosen sub-account outlives the reply

        // a bound user gets the unbind form, with the number masked
        PayActivity unbind = open(13, "mobile", "13812345678");
        // The number is masked to its first three and last four digits with six stars between:
        // 138******5678.
        assertEquals("138******5678", text(unbind, "tv_bund_phone_jjyx"));
        type(unbind, "et_bund_jjyx", "1234");
        click(unbind, "bt_bund_commit1_jjyx");
        body = sent.body(ApiConfig.mobileUnbindPath);
        // The unbind body carries the typed code and the chosen child's suid s1.
        assertTrue(body, body.contains("code=1234") && body.contains("suid=s1"));
    }

    @Test
    public void bindAccountSendsTheCiphredPasswordAndShowsTheFailure() {
        PayActivity a = open(17);
        click(a, "bt_bind_user_commit_jjyx");
        // An empty name sets an error on the field rather than sending.
        assertEquals("用户名不能为空", ((EditText) find(a, "et_bind_user_name_jjyx")).getError().toString());
        type(a, "et_bind_user_name_jjyx", "newname");
        type(a, "et_bind_user_pass_jjyx", "pass99");
        click(a, "bt_bind_user_commit_jjyx");
        String body = sent.body(ApiConfig.accountBindPath);
        // The username is sent as typed but the password never appears in plain text.
        assertTrue(body, body.contains("username=newname") && !body.contains("pass99"));
        sent.answer(ApiConfig.accountBindPath, "{\"code\":12,\"msg\":\"账号已存在\"}");
        idle();
        assertEquals("账号已存在", toast());
        // A refused bind toasts the server's msg and leaves the result code at 0.
        assertEquals(0, shadowOf(a).getResultCode());
    }

    @Test
    public void subAccountSwitchAsksThenTellsTheGameAndAddOpensItsPage() {
        PayActivity a = open(15);
        // Rows use their position as id; the row must have width and end inside its parent.
        View row = find(a, "ll_child_mananger_container").findViewById(0);
        assertTrue(row.getWidth() > 0 && row.getRight() <= ((View) row.getParent()).getWidth()); // rows show whole
        TextView banned = (TextView) find(a, "ll_child_mananger_container").findViewById(2)
                .findViewById(ResourceIds.getViewId(a, "tv_item_big_user_succeed_sture"));
        assertEquals("禁号中", banned.getText().toString());
        ((View) banned.getParent()).performClick();
        assertEquals("该小号禁号中！请联系客服", toast());
        // Picking s2 asks first, and no event goes out until the dialog's ok.
        find(a, "ll_child_mananger_container").findViewById(1).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(events.isEmpty());
        ask.findViewById(ResourceIds.getViewId(a, "tv_message_popupwindow_ok")).performClick();
        // Ok sends event 19 with s2, makes s2 the chosen child and finishes.
        assertEquals(Integer.valueOf(19), events.get(0));
        assertEquals("s2", bundles.get(0).getString(JConstant.USERKEY));
        assertEquals("s2", session.getUser().getLastChildUser().getSuid());
        assertTrue(a.isFinishing());

        a = open(15);
        click(a, "bt_child_mananger_add");
        Intent add = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(16, add.getIntExtra("intent_type", 0));
        PayActivity adding = Robolectric.buildActivity(PayActivity.class, add).setup().get();
        assertTrue(adding.currentPage() instanceof AddChildView);
        User.ChildUser child = new User.ChildUser();
        child.setSuid("s4");
        child.setName("role-s4");
        child.setStatus(1);
        // Result 105 with a child adds its row, three rows becoming four.
        a.onActivityResult(105, 105, new Intent().putExtra("child", child));
        assertEquals(4, ((android.view.ViewGroup) find(a, "ll_child_mananger_container")).getChildCount());
    }

    @Test
    public void payRecordsLoadMoreAndFilterByMonth() {
        PayActivity a = open(4);
        assertEquals("PayRecordCallback", handler(last()));
        // Each order is 1250 split as 1000 by the first channel and 250 by voucher, so the
        // pay-type text names both.
        String item = "{\"orderid\":\"o%d\",\"ctime\":\"t\",\"money\":1250,\"nomal\":{\"amount\":\"1000\",\"payid\":\"支付宝\"},"
                + "\"voucher\":{\"amount\":\"250\",\"payid\":\"代金券\"}}";
        sent.answer(last(), "{\"code\":0,\"data\":{\"total\":3,\"order\":[" + String.format(item, 1) + "," + String.format(item, 2) + "]}}");
        idle();
        ListView list = (ListView) find(a, "lv_record");
        layOut(list);
        TextView payType = (TextView) list.getChildAt(1).findViewById(ResourceIds.getViewId(a, "tv_order_paytye_jjyx"));
        assertEquals("支付宝支付+代金券支付", payType.getText().toString());
        // After a failed load more, the next footer tap asks again and the answer brings the list
        // to three.
        list.getChildAt(list.getChildCount() - 1).performClick(); // load more fails: the same page is asked again
        sent.answer(last(), "N200C");
        idle();
        list.getChildAt(list.getChildCount() - 1).performClick();
        sent.answer(last(), "{\"code\":0,\"data\":{\"total\":3,\"order\":[" + String.format(item, 3) + "]}}");
        idle();
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        click(a, "tv_chose");
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.DatePicker date = (android.widget.DatePicker) picker.findViewById(ResourceIds.getViewId(a, "datePickerStart"));
        // DatePicker months start at 0, so month 4 shows as 5 in the text field.
        date.updateDate(2024, 4, 1);
        assertEquals("2024-5", ((EditText) picker.findViewById(ResourceIds.getViewId(a, "et_picet"))).getText().toString());
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Ok sets the filter label and asks again for that month; an empty answer shows the none
        // view.
        assertEquals("2024-5", text(a, "tv_chose"));
        sent.answer(last(), "{\"code\":0,\"data\":{\"total\":0,\"order\":[]}}");
        idle();
        assertEquals(View.VISIBLE, find(a, "tv_none").getVisibility());
        click(a, "tv_chose");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("筛选", text(a, "tv_chose"));
    }
}
