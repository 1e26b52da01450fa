/*
 * Account-binding form that keeps the go button enabled only while both fields hold at least six
 * characters. NameTextWatcher and PasswordTextWatcher do this by writing nameValid and
 * passwordValid. On submit, the name and password go to AccountBindPresenter, which reports back
 * through the AccountBindView methods showUser, showMessage and hideLoading. Agreement, phone
 * login, back and close taps go to the listener.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.GameCallback;
import com.branefen.jjyx.interfaces.callback.UserUpListener;
import com.branefen.jjyx.mvc.callback.AccountBindView;
import com.branefen.jjyx.mvc.presenter.AccountBindPresenter;
import com.branefen.jjyx.share.UserDao;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SdkUtils;

public class UserUpView extends BaseView implements View.OnClickListener, AccountBindView {
    UserUpListener listener;
    AccountBindPresenter presenter;
    /**
     * Watchers are created with the field initialisers, before the constructor body, and read this
     * view's fields only when text changes, by which time initViews has set them.
     */
    TextWatcher nameWatcher = new NameTextWatcher(this);
    TextWatcher passwordWatcher = new PasswordTextWatcher(this);

    View showPasswordButton;
    View clearNameButton;
    View goButton;
    View goPhoneLoginView;
    View agreeCheckBox;
    EditText nameEdit;
    EditText passwordEdit;
    View agreeTextView;
    View backButton;
    View closeButton;
    /**
     * Both start false, so the watchers do not enable the go button until each field has been
     * typed into.
     */
    boolean nameValid;
    boolean passwordValid;

    Context context;

    public UserUpView(Context context, UserUpListener listener, GameCallback hud) {
        // hud is BaseView's field, used here in place of a separate loading field, and it is set
        // before initViews. The presenter is built last, after the views exist.
        this.hud = hud;
        this.listener = listener;
        this.context = context;
        this.initViews(context);
        this.setupScrollAdjust(rootView, passwordEdit, 0);
        presenter = new AccountBindPresenter(this);
    }

    private void initViews(Context context) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceIds.getLayoutId(context, "jjyx_userup_layout"),null);
        // Unlike rootView, wrapperView is an inner view, so getContentView returns a different
        // view from getView.
        wrapperView = rootView.findViewById(ResourceIds.getViewId(context, "line1_userup_an_jjyx"));
        goButton = rootView.findViewById(ResourceIds.getViewId(context, "bt_userup_go_jjyx"));
        showPasswordButton = rootView.findViewById(ResourceIds.getViewId(context, "image_userup_openpassword_jjyx"));
        agreeTextView = rootView.findViewById(ResourceIds.getViewId(context, "tv_userup_chebox_jjyx"));
        agreeCheckBox = rootView.findViewById(ResourceIds.getViewId(context, "iamge_userup_chebox_jjyx"));
        // The agreement starts accepted. The checkbox and text share one selected state, which the
        // goButton branch reads.
        agreeCheckBox.setSelected(true);
        agreeTextView.setSelected(true);
        goPhoneLoginView = rootView.findViewById(ResourceIds.getViewId(context, "tv_userup_gophonelogin_jjyx"));
        nameEdit = (EditText) rootView.findViewById(ResourceIds.getViewId(context, "et_userup_name_jjyx"));
        passwordEdit = (EditText) rootView.findViewById(ResourceIds.getViewId(context, "et_userup_passwrod_jjyx"));
        closeButton = rootView.findViewById(ResourceIds.getViewId(context, "image_userup_close_jjyx"));
        backButton = rootView.findViewById(ResourceIds.getViewId(context, "image_userup_back_jjyx"));
        clearNameButton = rootView.findViewById(ResourceIds.getViewId(context, "image_userup_clear_jjyx"));
        this.bindListeners();
    }

    private void bindListeners() {
        goPhoneLoginView.setOnClickListener(this);
        goButton.setOnClickListener(this);
        agreeTextView.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        showPasswordButton.setOnClickListener(this);
        clearNameButton.setOnClickListener(this);
        nameEdit.addTextChangedListener(nameWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void showUser(User user){
        // Code 0 saves the user through UserDao before notifying the listener. Codes above 10 show
        // the server message, and any other code, e.g. 7 or -1, shows a system error with the
        // code.
        if (user.code == 0) {
            UserDao.getInstance(context).saveUser(user);
            listener.onUserUpSuccess(user);
        } else if (user.code > 10) {
            hud.showToast(user.msg);
        } else {
            hud.showToast(String.format("系统错误(%s)", user.code));
        }
    }

    @Override
    public void showMessage(String msg) {
        hud.showToast(msg);
    }

    @Override
    public View getContentView() {
        return wrapperView;
    }

    @Override
    public void hideLoading() {
        hud.hideLoading();
    }

    @Override
    public void onClick(View v) {
        // Branches match by view id, so each clickable view needs its own id in the layout; back
        // and close lead to the same listener call.
        if (v.getId() == goPhoneLoginView.getId()) {
            if (listener != null) {
                listener.onGoPhoneLogin();
            }
        }
        else if (v.getId() == backButton.getId() || v.getId() == closeButton.getId()) {
            if (listener != null) {
                listener.onClose();
            }
        }
        else if (v.getId() == agreeCheckBox.getId()) {
            // Toggles both views together so they always agree.
            boolean selected = !agreeCheckBox.isSelected();
            agreeTextView.setSelected(selected);
            agreeCheckBox.setSelected(selected);
        }
        else if (v.getId() == agreeTextView.getId()) {
            listener.onShowAgreement();
        }
        else if (v.getId() == goButton.getId())  {
            // Agreement is checked before anything is read. The password is trimmed first, so only
            // inner spaces are rejected. The loading shown here is hidden through hideLoading.
            if (!agreeCheckBox.isSelected()) {
                hud.showToast("请同意协议");
                return;
            }
            // Only the password is checked for spaces; the name goes to the presenter trimmed,
            // with no further check here.
            String name = nameEdit.getText().toString().trim();
            String pwd = passwordEdit.getText().toString().trim();
            if (pwd.contains(" ")) {
                hud.showToast("密码不可含空格");
                return;
            }
            hud.showLoading();
            presenter.bindAccount(name,pwd);
        }
        else if (v.getId() == showPasswordButton.getId()) {
            // The button's selected state decides whether the password is shown, as in
            // BindUserView.
            boolean selected = !showPasswordButton.isSelected();
            showPasswordButton.setSelected(selected);
            SdkUtils.setPasswordVisible(passwordEdit, showPasswordButton.isSelected());
        }
        else if (v.getId() == clearNameButton.getId()) {
            // Clearing the text fires NameTextWatcher, which hides this button and disables the go
            // button.
            nameEdit.setText("");
        }
    }
}
