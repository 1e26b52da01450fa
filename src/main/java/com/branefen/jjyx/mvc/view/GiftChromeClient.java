/*
 * Chrome client for the gift WebView that drives GiftView's progress bar from page-load progress,
 * reaching straight into the view's package-private progressBar field. Title events are ignored,
 * and geolocation prompts go to the default handling.
 */
package com.branefen.jjyx.mvc.view;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GiftChromeClient extends WebChromeClient {
    final GiftView giftView;

    GiftChromeClient(GiftView giftView) {
        super();
        this.giftView = giftView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 99 or 100 the bar is hidden; below that it is made visible if needed and set, so 40
        // shows the bar at 40.
        if (newProgress >= 99) {
            this.giftView.progressBar.setVisibility(View.GONE);
        } else {
            if (!this.giftView.progressBar.isShown()) {
                this.giftView.progressBar.setVisibility(View.VISIBLE);
            }
            this.giftView.progressBar.setProgress(newProgress);
        }
    }
}
