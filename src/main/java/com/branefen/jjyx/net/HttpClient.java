/*
 * Singleton HTTP client that runs GET and POST requests on a pool of six threads and reports
 * results through ClientMessageHandler. get and post add common parameters and hand a request
 * thread to the executor. handleResponse and handleGetResponse take a request's raw reply together
 * with the thread that made it. Code 100 starts a token refresh whose TokenRefreshCallback
 * resubmits that thread. Code 101 delivers the reply and then a forced-offline notice. Anything
 * else is delivered unchanged. The SSL socket factory is built once from a certificate read from
 * the app's assets.
 */
package com.branefen.jjyx.net;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.SDKConfig;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.json.JsonUtil;
import com.branefen.jjyx.utils.Md5Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class HttpClient {

    //token 过期，需要刷新
    private static final int CODE_TOKEN_EXPIRED = 100;

    //被强制下线
    private static final int CODE_FORCED_OFFLINE = 101;

    /**
     * Created on the first getInstance call.
     */
    private static HttpClient instance;

    /**
     * Cached by getSslSocketFactory; it stays null if construction failed, so a later call tries
     * again.
     */
    private SSLSocketFactory sslSocketFactory;

    /**
     * Uses the no-argument Handler constructor, so it is bound to the looper of the thread that
     * first creates the HttpClient.
     */
    Handler handler = new ClientMessageHandler(this);
    /**
     * New request threads and threads resubmitted after a token refresh both run here.
     */
    ScheduledExecutorService executor = Executors.newScheduledThreadPool(6);

    private HttpClient() {

        // Failures are only printed, so the client is still created without an SSL factory.
        try {
            this.getSslSocketFactory();
        } catch (CertificateException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (KeyStoreException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (KeyManagementException e1) {
            e1.printStackTrace();
        } catch (UnrecoverableKeyException e1) {
            e1.printStackTrace();
        }

    }

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }

        return instance;
    }

    /**
     * 参数拼装
     */
    private String encodeParams(Map<String, String> params) {
        // Expects at least one entry, because the last character is always removed. Example: {a=1
        // 2, b=x} gives a=1+2&b=x, in the map's iteration order.
        String response = "";

        try {

            StringBuilder sb = new StringBuilder();

            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                sb.append('=');
                sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                sb.append('&');
            }
            // Drops the trailing & left by the loop.
            response = sb.deleteCharAt(sb.length() - 1).toString();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return response;
    }

    final void handleResponse(Thread thread, final String result, final HttpCallback callback) {

        // Only replies that look like JSON are checked for a code; any other reply goes straight
        // to delivery.
        if(!TextUtils.isEmpty(result) && result.contains("{") && result.contains("}")){
            int code = JsonUtil.parseCode(result);
            if(code == CODE_TOKEN_EXPIRED){
                // Returns without delivering, so the caller's callback gets a result only after
                // the refresh either resubmits the request or fails. Code 1 selects the post
                // branch in ClientMessageHandler.
                refreshTokenAndRetry(ApiConfig.eventLoginSuccess,thread,callback,result);
                return;
            }else if(code == CODE_FORCED_OFFLINE){
                String msg = JsonUtil.parseMsg(result);
                if(TextUtils.isEmpty(msg)){
                    msg = "您可能在其他设备登录过此账号，导致登录已经失效，您需要重新登录";
                }
                // The reply is queued before the forced-offline notice on the same handler, so the
                // callback runs first.
                deliverResult(ApiConfig.eventLoginSuccess,result,callback);
                notifyForcedOffline(msg);
                return;
            }
        }

        deliverResult(ApiConfig.eventLoginSuccess,result,callback);
    }

    /**
     * 处理 get 请求的结果
     */
    void handleGetResponse(Thread thread, final String result, final HttpCallback callback) {

        if(!TextUtils.isEmpty(result) && result.contains("{") && result.contains("}")){
            int code = JsonUtil.parseCode(result);
            if(code == CODE_TOKEN_EXPIRED){
                // Code 2 routes the eventual result to the get branch of ClientMessageHandler.
                refreshTokenAndRetry(2,thread,callback,result);
                return;
            }else if(code == CODE_FORCED_OFFLINE){
                String msg = JsonUtil.parseMsg(result);
                if(TextUtils.isEmpty(msg)){
                    msg = "您可能在其他设备登录过此账号，导致登录已经失效，您需要重新登录";
                }
                deliverResult(2,result,callback);
                notifyForcedOffline(msg);
                return;
            }
        }

        deliverResult(2,result,callback);
    }

    /**
     * 投递结果
     */
    void deliverResult(int eventCode,String result,final HttpCallback callback){
        // Message.obtain reuses a pooled message. The callback goes in obj and the text goes in
        // the bundle under result, which is where ClientMessageHandler reads it.
        Message message = Message.obtain();
        message.what = eventCode;
        message.obj = callback;
        Bundle data = new Bundle();
        data.putString("result", result);
        message.setData(data);
        handler.sendMessage(message);
    }

    /**
     * 通知强制下线
     */
    private void notifyForcedOffline(String msg){
        Message message = Message.obtain();
        // Code 3 makes ClientMessageHandler call WqGamesApi.forcedOffline with this text; no
        // callback is attached.
        message.what = 3;
        Bundle data = new Bundle();
        data.putString("result", msg);
        message.setData(data);
        handler.sendMessage(message);
    }

    /**
     * 刷新Token并重试
     * */
    private void refreshTokenAndRetry(int msg,Thread thread,final HttpCallback callback,String result){
        Map<String,String> params = new HashMap<String,String>();
        // Requires an initialized session with a user, since both the token and the signature come
        // from it.
        User user = WqGamesApi.getInstance().getmSdkInitHelp().getUser();
        params.put("appid",WqGamesApi.getInstance().getmSdkConfig().getAppid());
        String sign = buildTokenSign();//签名取 md5 的第 17-24 位
        // The refresh token sent is the 8-character signature followed by the current token.
        params.put("refresh_token",sign + user.getToken());
        // Goes through post itself, so the common parameters are added and the reply reaches
        // TokenRefreshCallback on the handler thread.
        HttpClient.getInstance().post(ApiConfig.refreshTokenPath, params, null, new TokenRefreshCallback(this, thread, msg, callback, result));
    }

    private String buildTokenSign(){
        SDKConfig config = WqGamesApi.getInstance().getmSdkConfig();
        User user = WqGamesApi.getInstance().getmSdkInitHelp().getUser();
        // The four values are joined as strings before hashing.
        String sign = Md5Util.md5(user.getUid() + config.getAppid() + config.getIMEI() + user.getSecrect());
        sign = sign.substring(16,24);
        return sign;
    }

    public SSLSocketFactory getSslSocketFactory() throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
            UnrecoverableKeyException, CertificateException {
        // Built only once. The key store holds a single certificate under the alias trust and has
        // no private keys.
        if (sslSocketFactory == null) {

            SSLContext ctx = SSLContext.getInstance("TLS");
            // Requires WqGamesApi to hold an activity, because the certificate is read from that
            // activity's assets.
            Activity activity = WqGamesApi.getInstance().getmActivity();

            InputStream in = activity.getAssets().open("");
            CertificateFactory certificateFactory = CertificateFactory.getInstance("");
            Certificate cert = certificateFactory.generateCertificate(in);//证书 = 证书工厂.创建证书（证书输入流）
            KeyStore keyStore = KeyStore.getInstance("PKCS12");//密钥库 = 密钥库.获取实例(PKCS12)
            keyStore.load(null, null);//密钥库.加载(节点流=空, 密码=空)
            keyStore.setCertificateEntry("trust", cert);//密钥库.设置证书实体("trust", 证书)

            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, null);

            //-- 信任库管理工厂
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The trust managers come from that one-entry store, so server chains are checked
            // against that certificate instead of the system store.
            tmf.init(keyStore);

            //初始化SSL上下文(密钥管理器[],信任库管理器[],伪数生成器)
            ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), new SecureRandom());
            sslSocketFactory = ctx.getSocketFactory();
        }


        return sslSocketFactory;
    }

    private TrustManager[] createTrustManagers(final X509Certificate certificate) {
        // Returns a one-element array wrapping the given certificate.
        return new TrustManager[]{new CertificateTrustManager(this, certificate)};
    }

    public void get(String url, Map<String, String> urlParams, Map<String, String> headers, final HttpCallback callback) {

        // When a map is passed, the caller's own map is filled. Common parameters overwrite caller
        // entries that use the same keys.
        if (urlParams == null) {
            urlParams = new HashMap<String, String>();
        }

        SDKConfig myConfig = WqGamesApi.getInstance().getmSdkConfig();
        if (myConfig != null) {
            urlParams.put("appid", myConfig.getAppid());
            urlParams.put("channelid", myConfig.getChannelId());
            urlParams.put("devid", myConfig.getIMEI());
            urlParams.put("version", WqGamesApi.getInstance().getSDK_VER());
        }

        // uid is added only after SDK initialization and only when a user is present; suid also
        // needs a last child user.
        if (WqGamesApi.getInstance().getmSdkInitHelp().isInitialized()) {
            User user = WqGamesApi.getInstance().getmSdkInitHelp().getUser();
            if (user != null) {
                urlParams.put("uid", String.valueOf(user.getUid()));
                if(user.getLastChildUser() != null){
                    urlParams.put("suid", user.getLastChildUser().getSuid());
                }
            }
        }

        if (headers == null) {
            headers = new HashMap<String, String>();
        }

        if (url.contains("?") && urlParams != null) {
            url = String.format("", url, encodeParams(urlParams));
        } else if (urlParams != null) {
            url = String.format("", url, encodeParams(urlParams));
        }

        GetRequestThread getRequestThread = new GetRequestThread(this,url,headers,callback);
        // Returns at once; the result arrives later through the callback on the handler thread.
        executor.execute(getRequestThread);

    }

    public void post(String url, Map<String, String> urlParams, Map<String, String> headers, final HttpCallback callback) {

        if (urlParams == null) {
            urlParams = new HashMap<String, String>();
        }

        SDKConfig myConfig = WqGamesApi.getInstance().getmSdkConfig();

        if (myConfig != null) {
            urlParams.put("appid", myConfig.getAppid());
            urlParams.put("channelid", myConfig.getChannelId());
            urlParams.put("devid", myConfig.getIMEI());
            urlParams.put("version", WqGamesApi.getInstance().getSDK_VER());
        }

        if (WqGamesApi.getInstance().getmSdkInitHelp().isInitialized()) {
            User user = WqGamesApi.getInstance().getmSdkInitHelp().getUser();
            if (user != null) {
                urlParams.put("uid", String.valueOf(user.getUid()));
                if(user.getLastChildUser() != null){
                    urlParams.put("suid", user.getLastChildUser().getSuid());
                }
            }
        }

        if (null == headers) {
            headers = new HashMap<String, String>();
        }

        String params = null;

        // With no parameters the body stays null and encodeParams is never called.
        if (urlParams != null && urlParams.size() > 0) {
            params = encodeParams(urlParams);
        }

        PostRequestThread postRequestThread = new PostRequestThread(this,url,params,headers,callback);
        executor.execute(postRequestThread);

    }

}
