/*
 * Drives AgreementView's progress bar from the page's loading progress and answers location
 * prompts for the page; the page title is ignored.
 */
package com.branefen.jjyx.mvc.view;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    ProgressWebChromeClient(AgreementView host) {
        this.owner = host;
    }

    final AgreementView owner;

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    /**
     * The agreement page is fixed text and needs no location, so no origin is granted it.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, false, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress of 99 or more hides the bar. Below that, the bar is made visible if hidden and
        // set to the value, e.g. 40 shows the bar at 40.
        if (newProgress >= 99) {
            owner.progressBar.setVisibility(View.GONE);
        } else {
            if (!owner.progressBar.isShown())
                owner.progressBar.setVisibility(View.VISIBLE);
            owner.progressBar.setProgress(newProgress);
        }
    }
}
