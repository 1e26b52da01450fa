/*
 * Sends blocking GET and POST requests to the base URL from ApiConfig. Each returns either the
 * response body decoded as UTF-8 or a short failure code string, so callers compare the result
 * with those codes instead of catching exceptions. Every request sets the configured host header
 * and 7000 ms connect and read timeouts. HTTPS connections also get HttpClient's SSL socket
 * factory. Once the SDK reports it is initialized, a token header is added. The request threads
 * call isNetworkAvailable before they retry.
 */
package com.branefen.jjyx.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.utils.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class HttpUtil {

    /**
     * Builds the address from the base URL plus the trimmed path and writes body as the payload.
     * It returns the body on HTTP 200. Any other status returns N200U, the same code as an unknown
     * host, so the POST thread treats a server error as retryable.
     */
    public static String post(String url, String body, Map<String, String> headers) {
        String result = "";
        java.io.PrintWriter out;
        try {
            String baseUrl = ApiConfig.getBaseUrl();
            Logger.info("请求地址==" + baseUrl);
            URL path = new URL(baseUrl + url.trim());

            HttpURLConnection urlConnection;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                urlConnection = (HttpsURLConnection) path.openConnection();
            } else {
                urlConnection = (HttpURLConnection) path.openConnection();
            }
            // The custom hostname verifier and the shared socket factory are set only when the
            // connection is HTTPS.
            if (urlConnection instanceof HttpsURLConnection) {
                // 处理对服务器端返回的主机名进行校验
                ((HttpsURLConnection) urlConnection).setHostnameVerifier(new ConfiguredHostnameVerifier());
                ((HttpsURLConnection) urlConnection).setSSLSocketFactory(HttpClient.getInstance().getSslSocketFactory());
            }

            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("host", ApiConfig.configuredHost);
            urlConnection.setConnectTimeout(7000);
            urlConnection.setReadTimeout(7000);

            // 发送POST请求必须设置如下两行
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            // The token is put into the caller's map itself, so that map still holds it after the
            // call. It is then sent together with the other entries below.
            if (WqGamesApi.getInstance().getmSdkInitHelp().isInitialized()) {
                headers.put("token", WqGamesApi.getInstance().getmSdkInitHelp().getUser().getToken());
            }
            if (headers != null && headers.size() > 0) {
                Set<String> keys = headers.keySet();
                for (String key : keys) {
                    urlConnection.setRequestProperty(key, headers.get(key));
                }
            }
            // The payload goes through the connection's output stream. getResponseCode below
            // completes the exchange and blocks until the server answers or the 7000 ms read
            // timeout fires.
            out = new java.io.PrintWriter(urlConnection.getOutputStream());
            // 发送请求参数
            out.write(body);
            // flush输出流的缓冲
            out.flush();

            int status = urlConnection.getResponseCode();
            Logger.info("请求响应码===" + status);
            if (status == HttpURLConnection.HTTP_OK) {
                BufferedInputStream bis = new BufferedInputStream(urlConnection.getInputStream());

                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                // Copies the stream 1024 bytes at a time until read returns -1, then decodes all
                // bytes at once. A multi-byte UTF-8 character split across two chunks is therefore
                // still decoded correctly.
                byte[] buf = new byte[1024];
                int len;
                while ((len = bis.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                    baos.flush();
                }
                baos.close();
                result = baos.toString("utf-8");
            } else {
                return "N200U";
            }
        } catch (Exception e) {
            // The exception type picks the code. UnknownHostException gives N200U,
            // ConnectException gives N200C and SocketTimeoutException gives N200_OUT. Anything
            // else, such as a malformed URL, prints its stack trace and gives N200C.
            if (e instanceof UnknownHostException) {
                return "N200U";
            } else if (e instanceof ConnectException) {
                return "N200C";
            } else if (e instanceof SocketTimeoutException) {
                return "N200_OUT";
            } else {
                e.printStackTrace();
                return "N200C";
            }
        }

        return result;
    }

    /**
     * Same setup as post but with no request body. A non-200 status returns N200, which
     * GetRequestThread does not retry, unlike the N200U that post returns.
     */
    public static String get(String url, Map<String, String> headers) {
        String strResult = "";
        try {
            // 创建连接
            String baseUrl = ApiConfig.getBaseUrl();
            Logger.info("请求地址==" + baseUrl);
            URL path = new URL(baseUrl + url.trim());

            HttpURLConnection urlConnection;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                urlConnection = (HttpsURLConnection) path.openConnection();
            } else {
                urlConnection = (HttpURLConnection) path.openConnection();
            }
            if (urlConnection instanceof HttpsURLConnection) {
                // 处理对服务器端返回的主机名进行校验
                ((HttpsURLConnection) urlConnection).setHostnameVerifier(new ConfiguredHostnameVerifier());
                ((HttpsURLConnection) urlConnection).setSSLSocketFactory(HttpClient.getInstance().getSslSocketFactory());
            }

            urlConnection.setConnectTimeout(7000);
            urlConnection.setReadTimeout(7000);

            urlConnection.setRequestProperty("host", ApiConfig.configuredHost);

            if (WqGamesApi.getInstance().getmSdkInitHelp().isInitialized()) {
                headers.put("token", WqGamesApi.getInstance().getmSdkInitHelp().getUser().getToken());
            }
            if (headers != null && headers.size() > 0) {
                Set<String> keys = headers.keySet();
                for (String key : keys) {
                    urlConnection.setRequestProperty(key, headers.get(key));
                }
            }

            if (HttpURLConnection.HTTP_OK == urlConnection.getResponseCode()) {
                InputStream in = urlConnection.getInputStream();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                byte[] buf = new byte[1024];
                int len;
                while (-1 != (len = in.read(buf))) {
                    baos.write(buf, 0, len);
                    baos.flush();
                }
                strResult = baos.toString("utf-8");

            } else {
                return "N200";
            }
        } catch (Exception e) {
            if (e instanceof UnknownHostException) {
                return "N200U";
            } else if (e instanceof ConnectException) {
                return "N200C";
            } else if (e instanceof SocketException) {
                return "N200S";
            } else if (e instanceof SocketTimeoutException) {
                return "N200_OUT";
            } else {
                e.printStackTrace();
                return "N200C";
            }
        }

        return strResult;
    }

    /**
     * Returns true only for a non-null context whose active network reports itself available. With
     * a null context or no active network it returns false, and the request threads then hand the
     * failure code straight to the handler.
     */
    public static boolean isNetworkAvailable(Context mActivity) {
        if (mActivity != null) {
            ConnectivityManager cm = (ConnectivityManager)
                    mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                return ni.isAvailable();
            }
        }
        return false;
    }

}
