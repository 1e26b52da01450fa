/*
 * Web view client for AgreementView that leaves URL loading to the default WebViewClient
 * behaviour, so links load inside the web view.
 */
package com.branefen.jjyx.mvc.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProxyWebViewClient extends WebViewClient {
    ProxyWebViewClient(AgreementView host) {
        this.owner = host;
    }

    final AgreementView owner;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view,url);
    }
}
