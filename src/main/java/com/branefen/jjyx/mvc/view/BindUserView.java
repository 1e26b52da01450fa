/*
 * Shows the account-binding form. It checks that the user name and password are filled, encrypts
 * the password with UrlCipher and posts both, leaving the reply to BindResultHandler, which is
 * handed this view. The icon view toggles password visibility, and tapping the container area
 * closes the form through the listener.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.GameCallback;
import com.branefen.jjyx.interfaces.callback.ResultCallback;
import com.branefen.jjyx.net.HttpClient;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SdkUtils;
import com.branefen.jjyx.utils.UrlCipher;

import java.util.HashMap;
import java.util.Map;

public class BindUserView extends BaseView implements View.OnClickListener {
    View bindContainer;
    View avatarView;
    View commitButton;
    EditText userNameEdit;
    EditText passwordEdit;

    Context context;
    ResultCallback listener;
    GameCallback loadingView;

    /**
     * setupScrollAdjust follows initViews because it needs rootView and passwordEdit; the password
     * field is the one kept above the keyboard.
     */
    public BindUserView(Context context, ResultCallback listener, GameCallback hud) {
        this.context = context;
        this.listener = listener;
        this.loadingView = hud;
        this.initViews(context);
        this.setupScrollAdjust(rootView, passwordEdit, 0);

    }

    private void initViews(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, and wrapperView is the same view, so getView and
        // getContentView return one object.
        rootView = inflater.inflate(ResourceIds.getLayoutId(context, "jjyx_bind_user_layout"), null);
        wrapperView = rootView;
        bindContainer = rootView.findViewById(ResourceIds.getViewId(context, "rl_bind_user_jjyx"));
        commitButton = rootView.findViewById(ResourceIds.getViewId(context, "bt_bind_user_commit_jjyx"));
        avatarView = rootView.findViewById(ResourceIds.getViewId(context, "iv_bind_user_jjyx"));
        userNameEdit = (EditText) rootView.findViewById(ResourceIds.getViewId(context, "et_bind_user_name_jjyx"));
        passwordEdit = (EditText) rootView.findViewById(ResourceIds.getViewId(context, "et_bind_user_pass_jjyx"));
        this.bindListeners();
    }

    private void bindListeners() {
        commitButton.setOnClickListener(this);
        bindContainer.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public View getContentView() {
        return wrapperView;
    }

    @Override
    public void onClick(View v) {
        // Branches match by view id, so the container, commit button and icon must have distinct
        // ids in the layout.
        if (v.getId() == bindContainer.getId()) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (v.getId() == commitButton.getId()) {
            String userName = userNameEdit.getText().toString();
            String passwordStr = passwordEdit.getText().toString();
            // User name is checked before password, so only the first empty field gets its error.
            // Neither value is trimmed, so a field holding only spaces counts as filled.
            if (TextUtils.isEmpty(userName)) {
                this.showError(userNameEdit,"用户名不能为空");
            } else if (TextUtils.isEmpty(passwordStr)) {
                this.showError(passwordEdit,"密码不能为空");
            } else {
                loadingView.showLoading();
                Map<String, String> params = new HashMap<>();
                params.put("username", userName);
                // Only the encrypted form of the password goes into the request, and no headers
                // are sent.
                params.put("passwd", UrlCipher.encryptWithSecret(passwordStr));
                HttpClient.getInstance().post(ApiConfig.accountBindPath, params, null, new BindResultHandler(this));
            }
        } else if (v.getId() == avatarView.getId()) {
            // The icon's selected state alone decides whether the password is shown, so each tap
            // flips both together.
            avatarView.setSelected(!avatarView.isSelected());
            SdkUtils.setPasswordVisible(passwordEdit, avatarView.isSelected());
        }
    }
}
