/*
 * Logout confirmation panel with confirm and cancel buttons. Confirm shows the loading view and
 * posts to the logout endpoint with no parameters or headers. LogoutCallback then hides loading
 * and reports success to the listener or toasts the failure. Cancel only tells the listener.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.GameCallback;
import com.branefen.jjyx.interfaces.callback.OnLogoutListener;
import com.branefen.jjyx.net.HttpClient;
import com.branefen.jjyx.utils.ResourceIds;

public class LogoutView extends BaseView implements View.OnClickListener {

    Context context;
    View confirmButton;
    View cancelButton;
    OnLogoutListener callback;

    public LogoutView(Context context, OnLogoutListener callback,
                      GameCallback loadingView) {
        this.callback = callback;
        // hud is the inherited BaseView field that LogoutCallback uses for loading and toasts.
        this.hud = loadingView;
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context2) {
        inflater = (LayoutInflater) context2
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceIds.getLayoutId(context,
                "jjyx_logout_layout"), null);
        // The content view is a single child inside the layout, not the whole root.
        wrapperView = rootView.findViewById(ResourceIds.getViewId(context,
                "line1_logout_an_jjyx"));
        confirmButton = rootView.findViewById(ResourceIds.getViewId(
                this.context, "tv_logout_ok_jjyx"));
        cancelButton = rootView.findViewById(ResourceIds.getViewId(
                this.context, "tv_logout_cancel_jjyx"));
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void requestLogout() {
        // Null params and headers are passed as is; the result arrives on LogoutCallback.
        HttpClient.getInstance().post(ApiConfig.logoutPath, null, null,
                new LogoutCallback(this));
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
    public void onClick(View v) {
        if (v.getId() == confirmButton.getId()) {
            // With no listener the confirm tap does nothing, so no request is sent whose result
            // could not be reported.
            if (callback != null) {
                hud.showLoading();
                requestLogout();
            }
        } else if (v.getId() == cancelButton.getId()) {
            // Cancel sends no request and shows no loading.
            if (callback != null) {
                callback.onCancel();
            }
        }
    }


}
