/*
 * Central static configuration for the SDK's networking: event codes, request keys, endpoint
 * paths, and the base URL with its host-switching retry state. getBaseUrl resolves a host through
 * dhost on the object returned by getmCppKey the first time it is needed, and falls back to the
 * configured host when nothing is resolved. retryBaseUrl and refreshBaseUrl switch hosts after a
 * failed request. The shared counter retryCount is raised there and reset by ClientMessageHandler
 * whenever a result is delivered. The host fields and counters are mutable statics shared across
 * threads, and only retryBaseUrl is synchronized.
 */
package com.branefen.jjyx.constant;

import android.text.TextUtils;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.utils.Logger;

public class ApiConfig {

    //内部事件code
    public final static int eventLoginSuccess = 1;
    public final static int eventLoginFail = 2;
    public final static int eventCode3 = 3;
    public final static int eventPayCancel = 5;
    public final static int eventPayComplete = 4;
    public final static int eventExitCancel = 6;
    public final static int eventExitSuccess = 7;
    public final static int eventLogout = 8;
    public final static int eventInitSuccess = 9;
    public final static int eventCode10 = 10;
    public final static int eventCode11 = 11;
    public final static int eventCode12 = 12;
    public final static int eventCode13 = 13;
    public final static int eventCode14 = 14;
    public final static int eventCode15 = 15;
    public final static int eventInitFail = 16;
    public final static int eventSyncSuccess = 17;
    public final static int eventSyncFail = 18;


    public static final String intentTypeKey = "intent_type";
    public static final String payDataKey = "pay_data";
    public static final String saveUserListKey = "save_userlits";

    public static final String emptyValue = "";
    public static final String voucherIdKey = "vocherid";
    public static final String amountKey = "amount";

    /**
     * Holds the same value as eventCode10; eventCodeElevenAlt likewise matches eventCode11.
     */
    public static final int eventCodeTenAlt = 10;
    public static final int eventCodeElevenAlt = 11;


    public static long lastStartTime = 0;
    public static long lastReportTime = 0;
    public static long lastSyncTime = 0;
    public static long lastRefreshTime = 0;


    //-----------------------请求path----------------

    //启动
    public static String activePath = "/scada/active";

    //游客登录接口
    public static String visitorRegPath = "/oauth2/visitorReg";

    //开通账号
    public static String addAccountPath = "/oauth2/addSacount";

    //发送请求
    public static String sendReqPath = "/oauth2/sendReq";

    //登录path
    public static String loginPath = "/oauth2/login";

    // 发送短信
    public static String sendCodePath = "/code/sendcode";

    //注册账号
    public static String accountRegPath = "/oauth2/accountReg";

    //注册手机号
    public static String mobileRegPath = "/oauth2/mobileReg";

    //刷新token
    public static String refreshTokenPath = "/oauth2/refresh_token";

    //校验验证码
    public static String checkCodePath = "/code/checkcode";

    public static String commonServicePath = "/Common/service";

    public static String emptyPath = "";

    //绑定账号path
    public static String accountBindPath = "/oauth2/accountBind";

    //绑定手机号path
    public static String mobileBindPath = "/oauth2/mobileBind";

    public static String verificationPath = "/user/verification";

    //修改用户信息
    public static String modUserPath = "/user/mod";

    //发送创建订单请求的path
    public static String createPaymentPath = "/payment/create";

    //发送支付请求
    public static String payPath = "/payment/pay";

    //查询用户中心
    public static String userCenterPath = "/user/userCenter";

    //查询代金券
    public static String myVoucherPath = "/voucher/myVoucher";

    //查询订单
    public static String myOrderPath = "/payment/myOrder";

    //解除绑定
    public static String mobileUnbindPath = "/oauth2/mobileUnbind";

    //登出
    public static String logoutPath = "/oauth2/logout";

    //绑定手机号path
    public static String mobileBindPathAlt = "/oauth2/mobileBind";

    public static String bugDataPath = "/scada/bugData";

    //游戏扩展数据
    public static String gameDataPath = "/scada/gameDatav2";


    public static String orderQueryPath = "/payment/orderQuery";

    public static String userDescPath = "/common/userDesc";


    //开放地址
    public static String configuredHost = "";

    //动态地址
    public static String resolvedHost = "";

    //要请求的baseUrl
    public static String baseUrl = "";


    /**
     * Counts the host switches made in the current failure cycle; only retryBaseUrl raises it, and
     * resetRetryCount sets it back to 0.
     */
    public static int retryCount = 0;

    /**
     * Upper bound on switches in retryBaseUrl; refreshBaseUrl also uses maxRetries - 1 to choose
     * the configured host on the final switch.
     */
    public static int maxRetries = 4;

    /**
     * When no host has been resolved yet, asks dhost for one and rebuilds baseUrl. If that still
     * yields nothing, baseUrl is built from configuredHost. Once resolvedHost is set, the stored
     * baseUrl is returned unchanged, and that may be a URL set earlier by refreshBaseUrl.
     */
    public static String getBaseUrl() {
        if (TextUtils.isEmpty(resolvedHost)) {
            ApiConfig.resolvedHost = WqGamesApi.getInstance().getmCppKey().dhost(ApiConfig.configuredHost);
            baseUrl = buildUrl(resolvedHost);
        }

        if (TextUtils.isEmpty(resolvedHost)) {
            baseUrl = buildUrl(ApiConfig.configuredHost);
        }

        return baseUrl;
    }

    /**
     * 创建请求url
     * */
    private static String buildUrl(String host){

        return String.format("https://%s", host);
    }

    /**
     * 手动刷新 host ip
     */
    public static void refreshBaseUrl() {
        // With maxRetries 4 this branch runs when retryCount is 3, so the fourth switch goes to
        // configuredHost while resolvedHost is left as it was.
        if (retryCount == maxRetries - 1) { // 请求失败的最后一次，使用配置的地址进行请求
            baseUrl = buildUrl(configuredHost);
        } else {
            if (TextUtils.isEmpty(resolvedHost)) {
                ApiConfig.resolvedHost = WqGamesApi.getInstance().getmCppKey().dhost(ApiConfig.configuredHost);
                baseUrl = buildUrl(resolvedHost);
            } else {
                // Passes the current resolved host along with the configured one, and takes
                // whatever dhost returns as the new host.
                ApiConfig.resolvedHost = WqGamesApi.getInstance().getmCppKey().dhost(ApiConfig.configuredHost, ApiConfig.resolvedHost);
                baseUrl = buildUrl(resolvedHost);
            }
        }

        Logger.info("重连刷新地址==" + baseUrl);
    }

    /**
     * 重置重试次数
     */
    public static void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * @return 返回 是否可以重试
     */
    public static synchronized boolean retryBaseUrl() {
        // Trace with a resolved host present: calls at retryCount 0, 1 and 2 refresh through
        // dhost, and the call at 3 switches to configuredHost. From retryCount 4 on it returns
        // false until resetRetryCount runs.
        boolean willRetry = false;
        if (retryCount < maxRetries) { // 重试指定次数
            // With no resolved host, only the call at retryCount 0 may proceed. That call's
            // refreshBaseUrl can resolve a host, and after that, later calls take the else branch.
            if (TextUtils.isEmpty(resolvedHost)) { // 如果 resolvedHost 为空，则只重试一次
                if (retryCount + 1 < 2) {
                    willRetry = true;
                }
            } else {
                willRetry = true;
            }

            if (willRetry) {
                Logger.info("" + retryCount + "");
                // The refresh runs before the increment, so refreshBaseUrl sees the number of
                // switches already made.
                refreshBaseUrl();
                retryCount++;
            }
        }

        return willRetry;
    }

}
