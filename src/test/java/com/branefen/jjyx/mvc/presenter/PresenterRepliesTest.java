/*
 * Exercises the SDK's requesters for login, payment, pay records, vouchers, person centre and
 * real-name checks against captured requests. Each test calls a requester, optionally inspects the
 * body it sent, and feeds a canned reply through SentRequests. It then checks which page methods
 * ran and with what arguments. Pages are dynamic proxies that append each call's name and argument
 * array to two parallel lists, so call order can be asserted directly and an argument is looked up
 * by the index of its method's first call. setUp restarts the SDK, sets a logged-in user built
 * with "sec", the key the pay replies' payurl fields are ciphered with, and installs request
 * capture.
 */
package com.branefen.jjyx.mvc.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.branefen.jjyx.TestSdk;
import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.CanuseCommonBean;
import com.branefen.jjyx.bean.JjPayResult;
import com.branefen.jjyx.bean.Order;
import com.branefen.jjyx.bean.PayData;
import com.branefen.jjyx.bean.PayRecord;
import com.branefen.jjyx.bean.PersonCentre;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.mvc.callback.CanuseCommonCallback;
import com.branefen.jjyx.mvc.callback.LoginView;
import com.branefen.jjyx.mvc.callback.PayPresenterCallback;
import com.branefen.jjyx.mvc.callback.PayRecordView;
import com.branefen.jjyx.mvc.callback.PersonCenterView;
import com.branefen.jjyx.mvc.callback.RealNameView;
import com.branefen.jjyx.net.SentRequests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PresenterRepliesTest {
    /**
     * Kept in step with args: entry i of each describes the same call.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * An entry is null for a method called with no arguments, as Proxy passes null in that case.
     */
    private final List<Object[]> args = new ArrayList<>();
    private Activity activity;
    private SentRequests sent;

    @Before
    public void setUp() throws Exception {
        TestSdk.reset();
        activity = TestSdk.start();
        WqGamesApi.getInstance().getmSdkInitHelp().updateUser(new User("sec", "player", "pw", 2, 7, "tok"));
        sent = SentRequests.install(false);
    }

    /** A page: records what the presenter calls on it. */
    @SuppressWarnings("unchecked")
    private <T> T view(Class<T> type) {
        // Every method answers null, so this only fits page interfaces whose methods return void
        // or an object; a primitive return type would fail when unboxed.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            calls.add(method.getName());
            args.add(a);
            return null;
        });
    }

    private Object shown(String method) {
        // Blocks until the method has been called at least once, then takes the arguments of its
        // first call.
        TestSdk.waitFor(() -> calls.contains(method));
        Object[] given = args.get(calls.indexOf(method));
        // Gives the first argument only; tests needing a later one read args themselves.
        return given == null ? null : given[0];
    }

    /** An order as the game hands it over. */
    private static PayData payData() {
        // cporder "cp42" is what the create-order test looks for in the sent body.
        PayData data = new PayData();
        data.setCporder("cp42");
        data.setUid("7");
        data.setSid("1");
        data.setExtra("ext1");
        data.setAmount("6");
        data.setItem_id("i1");
        data.setItem_name("gems");
        return data;
    }

    /**
     * Clears both lists together so their indexes stay paired.
     */
    private void forget() {
        calls.clear();
        args.clear();
    }

    private void answerLast(String reply) {
        // Replies to the most recent request, for requesters whose path the test does not name.
        sent.answer(sent.sent.get(sent.sent.size() - 1), reply);
    }

    private static String encrypt(String text, String key) throws Exception {
        // Ciphers with the SDK's own AES under the given key and URL-encodes as UTF-8, producing
        // reply fields in the form the requesters decipher.
        return URLEncoder.encode(WqGamesApi.getInstance().getmCppKey().aes_en(text, key), "UTF-8");
    }

    @Test
    public void passwordLoginSendsTheCipheredPasswordAndTheReplyFillsTheUser() throws Exception {
        new LoginRequester(view(LoginView.class)).loginWithPassword("player", "pw", "ab12");
        String body = sent.body(ApiConfig.loginPath);
        // Pulls the raw passwd value out of the form body.
        String passwd = body.replaceAll(".*passwd=([^&]*).*", "$1");
        // The value is URL-decoded twice, then deciphered with "ab12", the third argument given to
        // loginWithPassword, and must give back "pw".
        assertEquals("pw", WqGamesApi.getInstance().getmCppKey().aes_de(URLDecoder.decode(URLDecoder.decode(passwd, "UTF-8"), "UTF-8"), "ab12"));

        String user = "{\"token\":\"t1\",\"uid\":7,\"type\":2,\"mobile\":\"13800000000\",\"suser\":[{\"sname\":\"role1\",\"suid\":\"s1\",\"status\":1}]}";
        // The user JSON is ciphered under "k9", the secrect sent alongside it, so the requester
        // must decipher with the key taken from the same reply.
        sent.answer(ApiConfig.loginPath, "{\"code\":0,\"data\":{\"secrect\":\"k9\",\"user\":\"" + encrypt(user, "k9") + "\"}}");
        User u = (User) shown("showUser");
        // A good login hides the loading view and shows the user, with no message or error in
        // between.
        assertEquals(Arrays.asList("hideLoading", "showUser"), calls);
        // Name and password come from the login call; token, uid, type, mobile and secret come
        // from the deciphered reply.
        assertEquals("player pw t1 7 2 13800000000 k9", u.getmName() + " " + u.getmPass() + " " + u.getToken() + " " + u.getUid()
                + " " + u.getUserType() + " " + u.getMobile() + " " + u.getSecrect());
        assertEquals("s1 role1 1", u.getChildUsers().get(0).getSuid() + " " + u.getChildUsers().get(0).getName() + " " + u.getChildUsers().get(0).getStatus());
    }

    @Test
    public void orderReplyFillsTheOrderAndAPaidAlipayResultCompletesIt() throws Exception {
        PayData data = payData();
        JjPayResult result = new JjPayResult();
        PaymentManager payment = new PaymentManager(activity, data, view(PayPresenterCallback.class), result);
        payment.requestCreateOrder();
        assertTrue(sent.body(ApiConfig.createPaymentPath).contains("cporder=cp42"));
        sent.answer(ApiConfig.createPaymentPath, "{\"code\":0,\"data\":{\"orderid\":\"ORD1\",\"amount\":6,\"item_id\":\"i1\",\"item_name\":\"gems\","
                + "\"paylist\":{\"ali\":{\"enabled\":1,\"payid\":\"ali\"},\"bank\":{\"enabled\":0,\"payid\":\"hfb_bank\"},\"wx\":{\"enabled\":1,\"payid\":\"hfb_wx\"}},"
                + "\"voucher\":{\"enabled\":1,\"voucherlist\":[{\"voucherid\":\"v1\",\"desc\":\"2 off\",\"money\":2}]}}}");
        Order.Data order = ((Order) shown("showOrder")).getData();
        // Amount 6 arrives as 6.0; the enabled flags keep their 1 and 0.
        assertEquals("ORD1 6.0 gems ali 1 0 hfb_wx", order.getOrderid() + " " + order.getAmount() + " " + order.getItem_name() + " "
                + order.getPaylist().getAli().getPayid() + " " + order.getPaylist().getAli().getEnabled() + " "
                + order.getPaylist().getBank().getEnabled() + " " + order.getPaylist().getWx().getPayid());
        Order.voucherItem voucher = order.getVoucher().getVoucherlist().get(0);
        assertEquals("v1 2 off 2.0", voucher.getVoucherid() + " " + voucher.getDesc() + " " + voucher.getMoney());

        // the Alipay stand-in answers unpaid unless the test pays (the unpaid answer is PayActivityTest's)
        PayTask.setPaid(true);
        // Payment is reset in finally so a failed assertion cannot leave later tests paying.
        try {
            payment.requestPayOrder("ORD1", "6", "", "ali");
            // iswap 0 with payid "ali" takes the Alipay path; payurl is ciphered with "sec", the
            // key of the user set in setUp.
            sent.answer(ApiConfig.payPath, "{\"code\":0,\"data\":{\"orderid\":\"ORD1\",\"pay\":{\"payid\":\"ali\",\"iswap\":0,\"payurl\":\""
                    + encrypt("alipay-order", "sec") + "\"}}}");
            shown("finishPay");
            // The finish message is finishPay's second argument.
            assertEquals("订单完成", args.get(calls.indexOf("finishPay"))[1]);
            // The JjPayResult passed to the manager carries code 4 after the paid result.
            assertEquals(4, result.getResultCode());
        } finally {
            PayTask.setPaid(false);
        }
    }

    @Test
    public void orderReplyWithoutVouchersShowsTheOrderWithNoVoucher() {
        new PaymentManager(activity, payData(), view(PayPresenterCallback.class), new JjPayResult()).requestCreateOrder();
        sent.answer(ApiConfig.createPaymentPath, "{\"code\":0,\"data\":{\"orderid\":\"ORD2\",\"amount\":6,"
                + "\"paylist\":{\"ali\":{\"enabled\":1},\"bank\":{\"enabled\":0},\"wx\":{\"enabled\":0}}}}");
        Order.Data order = ((Order) shown("showOrder")).getData();
        // With no voucher object in the reply, the order still carries one, disabled and with an
        // empty list, so reading it needs no null check.
        assertEquals("ORD2 0 0", order.getOrderid() + " " + order.getVoucher().getEnabled() + " " + order.getVoucher().getVoucherlist().size());
    }

    @Test
    public void payChannelReplyBranches() throws Exception {
        PaymentManager payment = new PaymentManager(activity, new PayData(), view(PayPresenterCallback.class), new JjPayResult());
        payment.requestPayOrder("ORD1", "6", "", "hfb_wx");
        // iswap 1 routes to openWapPayUrl, and both payurl and callbackurl are deciphered with
        // "sec".
        sent.answer(ApiConfig.payPath, "{\"code\":0,\"data\":{\"orderid\":\"ORD1\",\"pay\":{\"payid\":\"hfb_wx\",\"iswap\":1,\"payurl\":\""
                + encrypt("ORD1", "sec") + "\",\"callbackurl\":\"" + encrypt("https://back.example/", "sec") + "\"}}}");
        shown("openWapPayUrl");
        assertEquals(Arrays.asList("ORD1", "https://back.example/"), Arrays.asList(args.get(calls.indexOf("openWapPayUrl"))));
        payment.requestPayOrder("ORD1", "6", "", "ali");
        // A failing code with no msg produces a generic message built around the code, here 7.
        sent.answer(ApiConfig.payPath, "{\"code\":7}");
        payment.requestPayOrder("ORD1", "6", "", "ali");
        // A reply that carries msg shows that text as is.
        sent.answer(ApiConfig.payPath, "{\"code\":40,\"msg\":\"limit reached\"}");
        // lastIndexOf exceeds indexOf only once a second showMessage has arrived.
        TestSdk.waitFor(() -> calls.lastIndexOf("showMessage") > calls.indexOf("showMessage"));
        assertEquals("系统错误(7)", args.get(calls.indexOf("showMessage"))[0]);
        assertEquals("limit reached", args.get(calls.lastIndexOf("showMessage"))[0]);
    }

    @Test
    public void recordVoucherAndPersonCentreRepliesFillTheirBeans() {
        new PayRecordPresenter(activity, view(PayRecordView.class)).queryPayRecord(1, 1, "2024", "5");
        answerLast("{\"code\":0,\"data\":{\"total\":1,\"order\":[{\"orderid\":\"ORD1\",\"ctime\":\"2024-05-01\",\"money\":6,"
                + "\"nomal\":{\"amount\":\"4\",\"payid\":\"ali\"},\"voucher\":{\"amount\":\"2\",\"payid\":\"voucher\"}}]}}");
        PayRecord.OrderItem item = ((PayRecord) shown("showRecords")).getData().getOrder().get(0);
        assertEquals("ORD1 2024-05-01 6.0 4 ali 2", item.getOrderid() + " " + item.getCtime() + " " + item.getMoney() + " "
                + item.getNomal().getAmount() + " " + item.getNomal().getPayid() + " " + item.getVoucher().getAmount());

        new VoucherListLoader(activity, view(CanuseCommonCallback.class)).loadVouchers(1, 0, 1);
        answerLast("{\"code\":0,\"data\":{\"total\":1,\"voucher\":[{\"name\":\"v\",\"desc\":\"d\",\"money\":\"2\",\"etime\":\"2024-12-31\"}]}}");
        CanuseCommonBean.Data vouchers = ((CanuseCommonBean) shown("showVouchers")).getData();
        assertEquals("1 v d 2 2024-12-31", vouchers.getTotal() + " " + vouchers.getVoucher().get(0).getName() + " "
                + vouchers.getVoucher().get(0).getDesc() + " " + vouchers.getVoucher().get(0).getMoney() + " " + vouchers.getVoucher().get(0).getEtime());

        new PersonCenterRequester(view(PersonCenterView.class)).loadPersonCenter();
        answerLast("{\"code\":0,\"data\":{\"isadult\":1,\"name\":\"Li\",\"cardid\":\"110\",\"mobile\":\"138\",\"voucher_unused\":\"3\","
                + "\"service\":[{\"name\":\"tel\",\"content\":\"400\"},{\"name\":\"qq\",\"content\":\"123\"}]}}");
        PersonCentre.Data centre = ((PersonCentre) shown("showPersonCentre")).getData();
        // Index 1 picks the second service entry, checking that list order is kept.
        assertEquals("1 Li 110 138 3 qq 123", centre.getIsadult() + " " + centre.getName() + " " + centre.getCardid() + " " + centre.getMobile()
                + " " + centre.getVoucher_unused() + " " + centre.getService().get(1).getName() + " " + centre.getService().get(1).getContent());
    }

    @Test
    public void emptyAndFailedRepliesShowTheirStates() {
        new VoucherListLoader(activity, view(CanuseCommonCallback.class)).loadVouchers(1, 2, 1);
        // A zero total with an empty list calls showEmpty rather than showVouchers.
        answerLast("{\"code\":0,\"data\":{\"total\":0,\"voucher\":[]}}");
        shown("showEmpty");
        forget();
        new PayRecordPresenter(activity, view(PayRecordView.class)).queryPayRecord(2, 2, "2024", "5");
        answerLast("{\"code\":3}");
        TestSdk.waitFor(() -> calls.contains("showEmptyView"));
        // For a failed record reply the page gets the message third, then the empty view.
        assertEquals(Arrays.asList("hideLoading", "showLoading", "showMessage", "showEmptyView"), calls);
        // Index 2 is the showMessage call; the generic text includes code 3.
        assertEquals("系统错误(3)", args.get(2)[0]);
        forget();
        new PersonCenterRequester(view(PersonCenterView.class)).loadPersonCenter();
        answerLast("N200C"); // no connection: the page's retry state
        TestSdk.waitFor(() -> calls.contains("showError"));
        // A reply the requester treats as a connection failure leads straight to showError, with
        // no message.
        assertEquals(Arrays.asList("hideLoading", "showError"), calls);
        forget();
        new RealNameRequester(activity, view(RealNameView.class)).verifyRealName("Li", "110");
        answerLast("{x}"); // a malformed body verifies nobody
        // A body that is not valid JSON shows a message and must never mark the name verified.
        assertEquals("返回数据为空", shown("showMessage"));
        assertFalse(calls.contains("showVerified"));
        // an order reply for a pay dialog that is gone is skipped
        new PaymentManager(activity, payData(), null, new JjPayResult()).requestCreateOrder();
        answerLast("{\"code\":5}");
        // idle runs the pending work so the reply is handled within this test while no pay
        // callback exists.
        TestSdk.idle();
    }
}
