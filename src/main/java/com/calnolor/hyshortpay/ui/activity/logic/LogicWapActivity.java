/*
 * Base screen for web payment pages: readIntentExtras takes the url and tokenID extras, and the
 * setup methods install clients on webView, which must be assigned first. Links open inside the
 * same WebView, and the back key walks the page history before default back handling applies.
 */
package com.calnolor.hyshortpay.ui.activity.logic;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calnolor.hyshortpay.entity.ApiResult;
import com.calnolor.hyshortpay.ui.base.BaseActivity;

public abstract class LogicWapActivity extends BaseActivity {
    protected WebView webView;
    protected WebSettings webSettings;

    protected String pageUrl;
    protected String tokenId;

    protected void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    protected void setupChromeClient() {
        // Both callbacks only call the default implementations.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    protected void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // Without extras, pageUrl and tokenId stay null.
        if (extras != null) {
            pageUrl = extras.getString("url");
            tokenId = extras.getString("tokenID");
        }
    }

    /**
     * Back steps through web history while there is any; once it is empty, or for other keys, the
     * default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isControl = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            isControl = true;
        } else {
            isControl = super.onKeyDown(keyCode, event);
        }
        return isControl;
    }

    @Override
    protected ApiResult getPayInfo() {
        return null;
    }

    @Override
    protected ApiResult queryAuthInfo() {
        return null;
    }
}
