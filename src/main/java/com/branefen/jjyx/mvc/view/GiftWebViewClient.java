/*
 * Intercepts every link the gift WebView follows and loads it itself. GiftView's token and appid
 * headers are added only when the target shares scheme, host and port with the configured gift
 * URL. Returning true tells the WebView that this loadUrl call has handled the navigation.
 */
package com.branefen.jjyx.mvc.view;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branefen.jjyx.WqGamesApi;

class GiftWebViewClient extends WebViewClient {
    final GiftView giftView;

    GiftWebViewClient(GiftView giftView) {
        super();
        this.giftView = giftView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (isGiftOrigin(url)) {
            view.loadUrl(url, this.giftView.extraHeaders);
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    private static boolean isGiftOrigin(String url) {
        String giftUrl = WqGamesApi.getInstance().getmSdkConfig().getGifturl();
        if (giftUrl == null || url == null) {
            return false;
        }
        Uri base = Uri.parse(giftUrl);
        Uri target = Uri.parse(url);
        String host = base.getHost();
        String scheme = base.getScheme();
        return host != null && scheme != null
                && host.equalsIgnoreCase(target.getHost())
                && scheme.equalsIgnoreCase(target.getScheme())
                && base.getPort() == target.getPort();
    }
}
