/*
 * Runs the payment welcome screen's startup. queryVersionInfo checks connectivity and runs the
 * version query on a worker thread, and the result comes back to WelcomeHandler. The handler
 * either rejects an app older than the server's minimum or passes itself to checkAuthStatus. The
 * same handler takes order results (4115) and order failures (4116). For an order it copies the
 * details into the ShortPayManager singleton, opens one payment screen picked from the pay types
 * string, and then closes this one. Every failure goes through handlePayError, which reports
 * status -2 to the registered pay callback and closes the screen.
 */
package com.calnolor.hyshortpay.ui.activity.logic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calnolor.heepay.ui.widget.gifview.GifView;
import com.calnolor.hyshortpay.api.ShortPayManager;
import com.calnolor.hyshortpay.entity.ApiResult;
import com.calnolor.hyshortpay.entity.OrderInfo;
import com.calnolor.hyshortpay.entity.VersionInfo;
import com.calnolor.hyshortpay.ui.activity.BankCardPaymentActivity;
import com.calnolor.hyshortpay.ui.activity.GameCardPaymentActivity;
import com.calnolor.hyshortpay.ui.activity.OnLineBankingPaymentActivity;
import com.calnolor.hyshortpay.ui.activity.PhoneCardPaymentActivity;
import com.calnolor.hyshortpay.ui.activity.ShrotPayMainActivity;
import com.calnolor.hyshortpay.ui.activity.UcardPaymentActivity;
import com.calnolor.hyshortpay.ui.base.BaseActivity;
import com.calnolor.hyshortpay.utils.ApplicationUtil;
import com.calnolor.hyshortpay.utils.LogUtils;
import com.calnolor.hyshortpay.utils.MessageFactory;
import com.calnolor.hyshortpay.utils.NetworkUtil;
import com.calnolor.hyshortpay.utils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理Welcome界面_逻辑代码
 *
 */
public abstract class LogicWelcomeActivity extends BaseActivity {

    /**
     * Receives the version query results (4099 success, 4100 failure) posted from the worker
     * thread in queryVersionInfo.
     */
    protected LogicWelcomeActivity.WelcomeHandler welcomeHandler;

    /**
     * Read from the "hidden" intent extra in readIntentExtras, and only when a "tid" extra is also
     * present; a missing key reads as false.
     */
    protected boolean hidden;
    protected LinearLayout loadingLayout;
    protected GifView gifView;
    /**
     * Installed app version, filled in by the handler on 4099 and compared against minVersion
     * there.
     */
    protected int versionCode;
    protected int minVersion;

    /**
     * 获取版本信息
     */
    protected void queryVersionInfo() {
        // With no connection the query is never started: the caller gets the status -2 result,
        // the user a toast, and the screen closes.
        NetworkUtil networkUtil = new NetworkUtil(
                getApplicationContext());
        if (!networkUtil.isConnected()) {
            handlePayError();
            toastUtils.show(LogicWelcomeActivity.this,
                    "网络未连接，请检查网络设置...");
        } else {
            // The query runs off the main thread. Every outcome, including a thrown exception, is
            // posted to welcomeHandler as 4099 or 4100, so the handler always receives an answer.
            ThreadUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        ApiResult result = shortPayService.queryVersionInfo();
                        if (result.hasError()) {
                            // The handler casts the obj of a 4099 message to VersionInfo, so
                            // whatever obtainResult stores as obj must be one.
                            welcomeHandler.sendMessage(MessageFactory.obtainResult(
                                    4100, result));
                        } else {
                            welcomeHandler.sendMessage(
                                    MessageFactory.obtainResult(
                                            4099, result));
                        }
                    } catch (Exception e) {
                        welcomeHandler.sendMessage(MessageFactory.obtainException(
                                4100, e, "获取失败"));
                    }
                }
            });
        }
    }


    /**
     * Handles version results (4099/4100) and order results (4115/4116) on the thread the handler
     * was created on.
     */
    public class WelcomeHandler extends Handler {
        private WeakReference<LogicWelcomeActivity> activityRef;

        public WelcomeHandler(LogicWelcomeActivity activity) {
            activityRef = new WeakReference<LogicWelcomeActivity>(
                    activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Drops the message once the weakly held activity has been collected.
            LogicWelcomeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Bundle bundle;
            switch (msg.what) {
                case 4099:
                    // 查询版本信息成功
                    VersionInfo versionInfo = (VersionInfo) msg.obj;
                    // The manager's support list is replaced only by a non-empty list; a null or
                    // empty list keeps whatever it already holds.
                    if (versionInfo.getSupportList() != null
                            && versionInfo.getSupportList().size() > 0) {
                        ShortPayManager
                                .getInstance()
                                .setSupportList(versionInfo.getSupportList());
                    }
                    versionCode = ApplicationUtil.getInstance()
                            .getVersionCode(LogicWelcomeActivity.this);
                    minVersion = versionInfo.getMinVersionCode();
                    // Example: an installed version of 5 against a minimum of 6 shows the toast
                    // and closes; 6 against 6 goes on to checkAuthStatus.
                    if (versionCode < minVersion) {
                        Toast.makeText(
                                LogicWelcomeActivity.this,
                                "当前云付快捷支付版本过低，无法进行支付", Toast.LENGTH_SHORT)
                                .show();
                        closeActivity();
                    } else {
                        checkAuthStatus(this);
                    }
                    break;
                case 4100:
                    // 查询版本信息失败
                    handlePayError();
                    break;
                case 4115:
                    // 查询订单信息成功
                    OrderInfo orderInfo = (OrderInfo) msg.obj;
                    // With empty pay types a fixed default string is stored, and the game ids,
                    // phone ids, order time, bill number, goods name and amount are left
                    // untouched.
                    if(TextUtils.isEmpty(orderInfo.getPayTypes())){
                        ShortPayManager
                                .getInstance()
                                .setPayTypes("0x12345");
                    }else{
                        ShortPayManager
                                .getInstance()
                                .setPayTypes(orderInfo.getPayTypes());
                        // Both id lists are parsed from the string just stored. For "13,41,50" the
                        // game ids are [41,50] and the phone ids are [13].
                        ShortPayManager
                                .getInstance()
                                .setGameCardIds(parseIdsFromThirtyFive(ShortPayManager.getInstance().getPayTypes()));
                        ShortPayManager.getInstance().setPhoneCardIds(parseIdsInPhoneCardRange(ShortPayManager.getInstance().getPayTypes()));
                        ShortPayManager.getInstance().setOrderTime(orderInfo.getOrderTime());
                        ShortPayManager.getInstance().setBillNo(orderInfo.getBillNo());
                        ShortPayManager.getInstance().setGoodsName(orderInfo.getGoodsName());
                        ShortPayManager.getInstance().setPayAmount(orderInfo.getPayAmount());
                    }
                    // Agent and merchant names are copied in both branches.
                    ShortPayManager.getInstance().setAgentName(orderInfo.getAgentName());
                    ShortPayManager.getInstance().setMerchantName(orderInfo.getMerchantName());
                    // Routing goes by the raw pay types string, in this order: empty to the main
                    // screen, exact "18", exact "10", all phone card types, all game card types,
                    // exact "20", otherwise the main screen. Each target gets its own bundle key.
                    if(TextUtils.isEmpty(orderInfo.getPayTypes())){
                        openActivity(ShrotPayMainActivity.class);
                    }else if(orderInfo.getPayTypes().equals(String.valueOf(18))){
                        bundle = new Bundle();
                        bundle.putInt("short_pay", 1);
                        openActivity(BankCardPaymentActivity.class,
                                bundle);
                    }else if(orderInfo.getPayTypes().equals(String.valueOf(10))){
                        bundle = new Bundle();
                        bundle.putInt("ucard_pay", 2);
                        openActivity(UcardPaymentActivity.class,bundle);
                        LogUtils.debug("--->星卡","....");
                    }else if(isPhoneCardType(orderInfo.getPayTypes().split(","))){
                        bundle = new Bundle();
                        bundle.putInt("phone_card_pay", 3);
                        openActivity(PhoneCardPaymentActivity.class,bundle);
                    }else if(isGameCardType(orderInfo.getPayTypes().split(","))){
                        bundle = new Bundle();
                        bundle.putInt("game_card_pay", 4);
                        openActivity(GameCardPaymentActivity.class,bundle);
                    }else if(orderInfo.getPayTypes().equals(String.valueOf(20))){
                        bundle = new Bundle();
                        bundle.putInt("wap_pay", 5);
                        openActivity(OnLineBankingPaymentActivity.class,bundle);
                    }else{
                        openActivity(ShrotPayMainActivity.class);
                    }
                    // Runs after every branch, so this screen closes whichever target was opened.
                    closeActivity();
                    break;
                // An order query failure takes the same path as a version query failure.
                case 4116:
                    handlePayError();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reports the failure through the callback's onSuccess, with the token id and status -2. With
     * no callback registered, only the toast and close happen.
     */
    public void handlePayError() {
        toastUtils.show(LogicWelcomeActivity.this,
                "支付出现异常，请稍后再试");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token_id", ShortPayManager.getInstance().getTokenId());
            jsonObject.put("status", -2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ShortPayManager.getInstance().getPayCallback() != null) {
            ShortPayManager.getInstance().getPayCallback().onSuccess(jsonObject);
        }
        closeActivity();
    }

    /**
     * 获取 intent 中的 extra 数据
     */
    protected void readIntentExtras() {
        // Nothing is read unless "tid" is present. A missing "aid" reads as 0 and a missing "bn"
        // as null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("tid")) {
            ShortPayManager.getInstance().setTokenId(bundle.getString("tid"));
            ShortPayManager.getInstance().setAgentId(bundle.getInt("aid"));
            ShortPayManager.getInstance().setBillNo(bundle.getString("bn"));
            hidden = bundle.getBoolean("hidden");
        }
    }

    /**
     * 处理查通道返回的渠道id，返回值范围在13～15的结果集
     */
    public Integer[] parseIdsInPhoneCardRange(String idsString) {
        // Keeps the ids from 13 to 15 in their input order; "10,13,15,20" gives [13,15]. Returns
        // null for empty input or when no id is in range. An entry that is not a plain integer
        // (even " 13" with a space) makes parseInt throw NumberFormatException.
        Integer[] ids = null;
        if (TextUtils.isEmpty(idsString)) {
            return null;
        }
        String[] strings = idsString.split(",");
        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            if (Integer.parseInt(strings[i]) >= 13 && Integer.parseInt(strings[i]) <= 15) {
                integers.add(Integer.parseInt(strings[i]));
            }
        }

        int length = integers.size();

        if (length == 0) {
            return null;
        }

        ids = new Integer[length];
        ids = integers.toArray(ids);

        return ids;
    }


    /**
     * 处理查通道返回的渠道id，返回值范围为大于等于35的结果集
     */
    public Integer[] parseIdsFromThirtyFive(String idsString) {
        // Keeps every id of 35 or more in input order; "18,35,41" gives [35,41]. Returns null for
        // empty input or when none match.
        Integer[] ids = null;
        if (TextUtils.isEmpty(idsString)) {
            return null;
        }
        String[] strings = idsString.split(",");
        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            if (Integer.parseInt(strings[i]) >= 35) {
                integers.add(Integer.parseInt(strings[i]));
            }
        }

        int length = integers.size();

        if (length == 0) {
            return null;
        }

        ids = new Integer[length];
        ids = integers.toArray(ids);

        return ids;
    }


    /**
     * True when the first entry is 13–15 and the loop reaches the last index with that entry also
     * 13–15. Middle entries are never tested, so "13,20,15" counts as phone cards.
     */
    public static boolean isPhoneCardType(String[] strings) {
        int length = strings.length;
        if (Integer.valueOf(strings[0]) >= 13 && Integer.valueOf(strings[0]) <= 15) {
            for (int i = 0; i < strings.length; i++) {
                if (Integer.valueOf(strings[i]) >= 13 && Integer.valueOf(strings[i]) <= 15 && i == (length - 1)) {
                    return true;
                }
            }
            return false;

        } else {
            return false;
        }

    }

    /**
     * Same first-and-last test over 41–58. This range is narrower than the 35-and-up used by
     * parseIdsFromThirtyFive, so "36" is stored as a game id but not routed to the game card
     * screen.
     */
    public static boolean isGameCardType(String[] strings) {
        int length = strings.length;
        if (Integer.valueOf(strings[0]) >= 41 && Integer.valueOf(strings[0]) <= 58) {
            for (int i = 0; i < strings.length; i++) {
                if (Integer.valueOf(strings[i]) >= 41&& Integer.valueOf(strings[i]) <= 58 && i == (length - 1)) {
                    return true;
                }
            }
            return false;

        } else {
            return false;
        }

    }

    /**
     * Overrides of the base class hooks; this class gives no result for either.
     */
    @Override
    protected ApiResult getPayInfo() {
        return null;
    }

    @Override
    protected ApiResult queryAuthInfo() {
        return null;
    }

}
