/*
 * Builds the add-child-account panel: it inflates its layout, wires the cancel area and the add
 * button to onClick, and posts a checked name to the add-account endpoint. The constructor stores
 * the listener and loading callback before initViews runs. setupScrollAdjust follows initViews
 * because it needs rootView and nameInput. A tap on the add button checks the name, shows the
 * loading view, then sends the name with the current user's token, and the response goes to a
 * ChildUserCallback holding this view.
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

public class AddChildView extends BaseView implements
        View.OnClickListener {

    Context context;
    View addButtonLayout;
    View addButton;
    EditText nameInput;
    OnAddChildListener listener;
    GameCallback loadingView;

    public AddChildView(Context context,
                        OnAddChildListener callback,
                        GameCallback loadingView) {
        this.context = context;
        this.listener = callback;
        this.loadingView = loadingView;
        //注意，里面的成员一定要先初始化，然后再调用initViews方法
        initViews(context);
        // Must come after initViews, which assigns rootView and nameInput; the 0 is passed as
        // given to the BaseView helper.
        setupScrollAdjust(rootView, nameInput, 0);

    }

    private void initViews(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceIds.getLayoutId(context,
                "jjyx_add_child_layout"), null);//添加子账号的layout
        // The whole inflated layout serves as both the view and the content view here.
        wrapperView = rootView;
        addButtonLayout = rootView.findViewById(ResourceIds.getViewId(
                context, "rl_bt_add_child_jjyx"));
        addButton = rootView.findViewById(ResourceIds.getViewId(context,
                "bt_add_child_jjyx"));
        nameInput = (EditText) rootView.findViewById(ResourceIds.getViewId(
                context, "et_bt_add_child_jjyx"));

        bindListeners();
    }

    private void bindListeners() {
        addButton.setOnClickListener(this);
        addButtonLayout.setOnClickListener(this);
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
        // The surrounding layout and the button have their own ids, so one listener tells them
        // apart; a tap on the surrounding area counts as cancel.
        if (v.getId() == addButtonLayout.getId()) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v.getId() == addButton.getId()) {
            String childName = nameInput.getText().toString();
            if (TextUtils.isEmpty(childName)) {
                showError(nameInput, "用户名不能为空");
            } else if (childName.length() > 10) {
                showError(nameInput, "用户名字符不能大于10位");
            } else {
                // Loading is shown before the asynchronous post, and nothing in this method hides
                // it, so clearing it is left to the response handling.
                loadingView.showLoading();
                Map<String, String> params = new HashMap<String, String>();
                Map<String, String> headers = new HashMap<String, String>();
                params.put("sname", childName);
                // The token header comes from the user held by the SDK init helper, so a user must
                // be logged in before this panel submits.
                headers.put("token",
                        WqGamesApi.getInstance().getmSdkInitHelp().getUser()
                                .getToken());
                HttpClient.getInstance().post(ApiConfig.addAccountPath,
                        params, headers, new ChildUserCallback(this));
            }
        }
    }


}
