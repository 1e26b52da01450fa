/*
 * Shows an online-banking page inside a WebView. initData sets the title, reads the intent extras
 * and turns on JavaScript. It then installs the view client and the chrome client and only after
 * that loads pageUrl, so the first load already goes through both clients. This screen has no
 * initListeners step.
 */
package com.calnolor.hyshortpay.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.ui.activity.logic.LogicWapActivity;
import com.calnolor.hyshortpay.utils.ActivityHelper;

/**
 * Online banking: the bank's page in a WebView.
 */
public class WapActivity extends LogicWapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heepay_activity_wap);
        ActivityHelper.register(this);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void initData() {
        setupTitleBar(true, getResources().getString(R.string.online_banking_payment), -1);
        readIntentExtras();
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        setupWebViewClient();
        setupChromeClient();
        webView.loadUrl(pageUrl);
    }
}
