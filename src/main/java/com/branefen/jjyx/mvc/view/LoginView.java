/*
 * Login panel: it inflates the login layout and binds buttons, the name and password fields and a
 * saved-user list panel. Network work goes to a LoginRequester, which reports back through the
 * mvc.callback.LoginView methods implemented here. A password login first fetches an auth code;
 * showAuthCode then reads both fields and logs in, and showUser saves a successful user or reports
 * the error code. Two watchers share passwordValid and phoneValid to gate the login button, and
 * picking an entry from UserListPanel fills the fields.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.branefen.jjyx.bean.ShareUser;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.GameCallback;
import com.branefen.jjyx.interfaces.callback.OnLoginActionListener;
import com.branefen.jjyx.mvc.presenter.LoginRequester;
import com.branefen.jjyx.share.UserDao;
import com.branefen.jjyx.utils.Logger;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SdkUtils;
import com.branefen.jjyx.view.PhoneEditText;
import com.branefen.jjyx.view.UserListListener;
import com.branefen.jjyx.view.UserListPanel;

/**
 * Implements both the click listener and the requester's callback interface; the latter is fully
 * qualified because it shares this class's simple name.
 */
public class LoginView extends BaseView implements View.OnClickListener,
        com.branefen.jjyx.mvc.callback.LoginView, UserListListener {

    Context context;
    LoginRequester presenter;
    View loginButton;
    View registerButton;
    View tryGameButton;
    View showListButton;
    View closeButton;
    View clearButton;
    View forgotButton;
    View passwordToggle;
    ImageView userTypeIcon;
    EditText passwordInput;
    PhoneEditText phoneInput;
    UserListPanel userListPopup;
    /**
     * Set only by the two watchers, and both must be true for the login button to be enabled.
     */
    boolean passwordValid;
    boolean phoneValid;
    TextWatcher phoneWatcher = new LoginNameWatcher(this);
    TextWatcher passwordWatcher = new LoginPasswordWatcher(this);
    OnLoginActionListener listener;

    public LoginView(Context context, OnLoginActionListener listener,
                     GameCallback loadingView) {
        // hud is the BaseView field used for loading and toasts; it is set before initViews so
        // every later callback can use it.
        this.hud = loadingView;
        this.listener = listener;
        this.context = context;
        initViews(context);
    }

    /**
     * context2 and the context field are the same object here; the field is what the resource
     * lookups use.
     */
    private void initViews(Context context2) {
        inflater = (LayoutInflater) context2
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceIds.getLayoutId(context,
                "jjyx_login_layout"), null);
        // Unlike rootView, the content view is a single child inside the layout.
        wrapperView = rootView.findViewById(ResourceIds.getViewId(context,
                "line1_login_an_jjyx"));
        
        bindViews();
        // Runs after bindViews because it needs passwordInput.
        setupScrollAdjust(rootView, passwordInput, 0);
        // The requester reports back through this view's mvc.callback.LoginView methods.
        presenter = new LoginRequester(this);
    }

    private void bindViews() {
        registerButton = rootView.findViewById(ResourceIds.getViewId(context,
                "bt_login_regiter_jjyx"));
        loginButton = rootView.findViewById(ResourceIds.getViewId(context,
                "bt_login_gologin_jjyx"));
        tryGameButton = rootView.findViewById(ResourceIds.getViewId(context,
                "tv_login_trygame_jjyx"));
        forgotButton = rootView.findViewById(ResourceIds.getViewId(context,
                "tv_login_findview_jjyx"));
        showListButton = rootView.findViewById(ResourceIds.getViewId(context,
                "image_login_showlist_jjyx"));
        userTypeIcon = (ImageView) rootView.findViewById(ResourceIds.getViewId(
                context, "image_login_usertypeion_jjyx"));
        closeButton = rootView.findViewById(ResourceIds.getViewId(context,
                "image_login_close_jjyx"));
        clearButton = rootView.findViewById(ResourceIds.getViewId(context,
                "image_login_clear_jjyx"));
        passwordToggle = rootView.findViewById(ResourceIds.getViewId(context,
                "image_login_passopen_jjyx"));
        phoneInput = (PhoneEditText) rootView
                .findViewById(ResourceIds.getViewId(context,
                        "et_login_name_jjyx"));
        passwordInput = (EditText) rootView.findViewById(ResourceIds.getViewId(
                context, "et_login_passwrod_jjyx"));
        View userPanel = rootView.findViewById(ResourceIds.getViewId(context,
                "linear_login_userlist_jjyx"));

        // Keeps a second panel from being built if bindViews runs again.
        if (userListPopup == null) {
            userListPopup = new UserListPanel(context, userPanel, this);
        }

        registerButton.setOnClickListener(this);
        forgotButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        showListButton.setOnClickListener(this);
        tryGameButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Watchers are added last, after every view is found; any later setText on these fields
        // runs them.
        phoneInput.addTextChangedListener(phoneWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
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
        if (v.getId() == registerButton.getId()) {
            if (listener != null) {
                listener.onRegister();
            }
        } else if (v.getId() == loginButton.getId()) {
            // Password login is two steps: fetch an auth code, then showAuthCode reads the
            // fields and logs in.
            hud.showLoading();
            // The loading shown here is cleared through hideLoading on this view, which delegates
            // to hud.
            presenter.fetchAuthCode();
        } else if (v.getId() == tryGameButton.getId()) {
            hud.showLoading();
            presenter.oneKeyLogin();
        } else if (v.getId() == showListButton.getId()) {
            // Flipping the selected state decides whether the list opens or closes, so the button
            // and the panel stay in step.
            showListButton.setSelected(!showListButton.isSelected());
            if (showListButton.isSelected()) {
                userListPopup.show();
            } else {
                userListPopup.hide();
            }
        } else if (v.getId() == closeButton.getId()) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (v.getId() == clearButton.getId()) {
            phoneInput.setText("");
        } else if (v.getId() == passwordToggle.getId()) {
            // Selected means the password is shown; the new toggle state is passed to SdkUtils on
            // every tap.
            passwordToggle.setSelected(!passwordToggle.isSelected());
            SdkUtils.setPasswordVisible(passwordInput,
                    passwordToggle.isSelected());
        } else if (v.getId() == forgotButton.getId()) {
            if (listener != null) {
                // Uses getPhoneText, as showAuthCode does, rather than the raw field text.
                String userName = phoneInput.getPhoneText().trim();
                listener.onForgotPassword(userName);
            }
        }
    }

    @Override
    public void onShareUserSelected(int position, ShareUser user) {
        userListPopup.hide();
        showListButton.setSelected(false);
        this.userListPopup.setShareUserIcon(userTypeIcon, user);
        // This entry supplies only a name, so any old password is cleared; the cursor moves to the
        // end only when a name was set.
        passwordInput.setText("");
        phoneInput.setTextWithLimit(user.getName());
        if (!TextUtils.isEmpty(user.getName())) {
            phoneInput.setSelection(phoneInput.getText().toString().length());
        }
    }

    @Override
    public void onUserSelected(int posion, User user) {
        Logger.info("user==" + user.getMobile() + "   " + user.getmName());
        userListPopup.hide();
        showListButton.setSelected(false);
        this.userListPopup.setUserIcon(userTypeIcon, user);
        // User type 2 fills the mobile number and any other type fills the account name; the saved
        // password is filled as well, which runs the password watcher.
        if (user.getUserType() == 2) {
            phoneInput.setTextWithLimit(user.getMobile());
        } else {
            phoneInput.setTextWithLimit(user.getmName());
        }
        passwordInput.setText(user.getmPass());
        if (!TextUtils.isEmpty(user.getmPass())) {
            passwordInput
                    .setSelection(passwordInput.getText().toString().length());
        }
    }

    @Override
    public void onListEmptyChanged(boolean isEmpty) {
        // true shows the list button; false hides it and clears its selected state, so a later
        // show starts closed.
        if (isEmpty) {
            showListButton.setVisibility(View.VISIBLE);
        } else {
            showListButton.setVisibility(View.GONE);
            showListButton.setSelected(false);
        }
    }

    @Override
    public void showAuthCode(String authCode) {
        // Fields are read when the code arrives, so edits made while it was being fetched are the
        // ones sent.
        String userName = phoneInput.getPhoneText().trim();
        String userPwd = passwordInput.getText().toString().trim();
        presenter.loginWithPassword(userName, userPwd, authCode);
    }

    /**
     * Public way to fill both fields; it also selects the toggle so the password shows in clear
     * text.
     */
    public void fillCredentials(String userName, String userPwd) {
        phoneInput.setText(userName);
        passwordInput.setText(userPwd);
        passwordToggle.setSelected(true);
        SdkUtils.setPasswordVisible(passwordInput, passwordToggle.isSelected());
    }

    @Override
    public void showUser(User user) {
        // Code 0 saves the user and reports success. Any other code reports failure and toasts the
        // server message when above 10, else a generic text, so code 3 shows "系统错误(3)". Unlike
        // onClick, this method does not null-check listener.
        if (user.code == 0) {
            UserDao.getInstance(context).saveUser(user);
            listener.onLoginSuccess(user);
        } else {
            listener.onLoginFailed(user.code);
            if (user.code > 10) {
                hud.showToast(user.msg);
            } else {
                hud.showToast(String.format("系统错误(%s)", user.code));
            }
        }
    }

    @Override
    public void showError(String msg) {
        hud.showToast(msg);
    }

    @Override
    public void setLoginEnabled(boolean disabled) {
        // true shows the try-game button and false hides it.
        if (disabled) {
            tryGameButton.setVisibility(View.VISIBLE);
        } else {
            tryGameButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        hud.hideLoading();
    }


}
