/*
 * Builds the add-child form, checks the entered name and posts it with the current user's token.
 * AddChildCallback handles the reply and reads this view's loadingView and callback fields.
 * Tapping the cancel area hands control back to the listener instead.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.GameCallback;
import com.branefen.jjyx.interfaces.callback.OnAddChildListener;
import com.branefen.jjyx.net.HttpClient;
import com.branefen.jjyx.utils.ResourceIds;

import java.util.HashMap;
import java.util.Map;

public class AddChildView2 extends BaseView implements View.OnClickListener {
    EditText nameEdit;

    View cancelArea;
    View submitButton;

    Context context;
    OnAddChildListener callback;
    GameCallback loadingView;
    /**
     * Fields are assigned before initViews. setupScrollAdjust runs after it because it needs
     * rootView and nameEdit to exist.
     */
    public AddChildView2(Context context, OnAddChildListener callback, GameCallback hud) {
        this.context = context;
        this.callback = callback;
        this.loadingView = hud;
        this.initViews(context);
        this.setupScrollAdjust(rootView, nameEdit, 0);
    }

    private void initViews(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout's root is returned detached, and getView and
        // getContentView both hand back this same view.
        rootView = inflater.inflate(ResourceIds.getLayoutId(context, "jjyx_add_child_layout"), null);
        this.wrapperView = rootView;
        cancelArea = rootView.findViewById(ResourceIds.getViewId(context, "rl_bt_add_child_jjyx"));
        submitButton = rootView.findViewById(ResourceIds.getViewId(context, "bt_add_child_jjyx"));
        nameEdit = (EditText) rootView.findViewById(ResourceIds.getViewId(context, "et_bt_add_child_jjyx"));
        this.bindListeners();
    }

    private void bindListeners() {
        submitButton.setOnClickListener(this);
        cancelArea.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public View getContentView() {
        return this.wrapperView;
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view id, so the cancel area and submit button need distinct ids in
        // the layout.
        if (v.getId() == cancelArea.getId()) {
            if (this.callback != null) {
                callback.onCancel();
            }
        }
        else if (v.getId() == submitButton.getId()) {
            String name = nameEdit.getText().toString();
            if (TextUtils.isEmpty(name)) {
                this.showError(nameEdit, "用户名不能为空");
            } else if (name.length() > 10) {
                this.showError(nameEdit, "用户名字符不能大于10位");
            }
            else {
                // AddChildCallback hides the loading shown here on both success and failure.
                loadingView.showLoading();
                Map<String, String> params = new HashMap<>();
                Map<String, String> headers = new HashMap<>();
                params.put("sname", name);
                headers.put("token", WqGamesApi.getInstance().getmSdkInitHelp().getUser().getToken());
                HttpClient.getInstance().post(ApiConfig.addAccountPath, params, headers, new AddChildCallback(this));
            }
        }
    }
}
