/*
 * Shows the gift web page inside an SDK panel: it inflates a layout holding a WebView, progress
 * bar, back and close buttons, then loads the configured gift URL with token and appid headers.
 * GiftChromeClient updates the progress bar. GiftWebViewClient reloads links on the gift site with
 * the same extraHeaders map, so that map is shared state filled once in setupWebView. Both the
 * hardware back key and the back button step back through web history, and they close the panel
 * through the listener only when no history is left.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.interfaces.GameCallback;
import com.branefen.jjyx.interfaces.callback.OnGiftActionListener;
import com.branefen.jjyx.utils.ResourceIds;

import java.util.HashMap;
import java.util.Map;

public class GiftView extends BaseView implements View.OnClickListener {

    Context context;
    OnGiftActionListener callback;
    GameCallback loadingView;
    WebView webView;
    ProgressBar progressBar;
    /**
     * Created in the field initializer, before the constructor body runs, with this view passed
     * in.
     */
    WebChromeClient chromeClient = new GiftChromeClient(this);
    /**
     * Filled in setupWebView and read by GiftWebViewClient on every navigation to the gift site.
     */
    Map<String, String> extraHeaders;
    View backButton;
    View closeButton;

    public GiftView(Context context, OnGiftActionListener callback,
                    GameCallback loadingView) {
        this.context = context;
        this.callback = callback;
        this.loadingView = loadingView;
        initViews(context);
    }

    private void initViews(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceIds.getLayoutId(context,
                "jjyx_gift_layout"), null);
        wrapperView = rootView;
        progressBar = (ProgressBar) rootView.findViewById(ResourceIds
                .getViewId(context, "pro_progressBar"));
        webView = (WebView) rootView.findViewById(ResourceIds.getViewId(
                context, "web_webview"));
        backButton = rootView.findViewById(ResourceIds.getViewId(this.context,
                "rl_back_jjyx"));
        closeButton = rootView.findViewById(ResourceIds.getViewId(this.context,
                "rl_guanbi_jjyx"));
        // The map must exist before setupWebView, which fills it and then passes it to loadUrl.
        extraHeaders = new HashMap<String, String>();
        setupWebView();
    }

    /**
     * 设置WebView
     */
    private void setupWebView() {
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        webView.setWebChromeClient(chromeClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // Wide viewport plus overview mode scale the page to the panel's width.
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new GiftWebViewClient(this));

        // Header values are captured once here, so a token change after construction does not
        // reach later loads through this map.
        extraHeaders.put("token", WqGamesApi.getInstance().getmSdkInitHelp()
                .getUser().getToken());
        extraHeaders.put("appid", WqGamesApi.getInstance().getmSdkConfig()
                .getAppid());
        // This first load carries the headers directly; later link loads get them through
        // GiftWebViewClient.
        webView.loadUrl(WqGamesApi.getInstance().getmSdkConfig().getGifturl(),
                extraHeaders);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public View getContentView() {
        return wrapperView;
    }

    @Override
    public void onBackPressed() {
        // Hardware back unwinds web history first, so the listener only hears onClose on the first
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            callback.onClose();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == backButton.getId()) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                callback.onClose();
            }
        } else if (viewId == closeButton.getId()) {
            // Close skips web history and always hands off to the listener.
            callback.onClose();
        }
    }


}
