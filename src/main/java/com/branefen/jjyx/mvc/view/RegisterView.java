/*
 * Builds the account registration form and sends a name and password to RegisterPresenter, which
 * reports back through showUser, showMessage and hideLoading. Two text watchers share nameValid
 * and passwordValid, so the register button is enabled only while the name has at least 5
 * characters and the password at least 6. Before registering, a click checks that the name is not
 * all digits, the agreement is ticked and the password has no inner spaces. The remaining controls
 * forward navigation to the OnRegisterActionListener.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.GameCallback;
import com.branefen.jjyx.interfaces.callback.OnRegisterActionListener;
import com.branefen.jjyx.mvc.callback.RegisterResultView;
import com.branefen.jjyx.mvc.presenter.RegisterPresenter;
import com.branefen.jjyx.share.UserDao;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SdkUtils;

public class RegisterView extends BaseView implements View.OnClickListener, RegisterResultView {
    OnRegisterActionListener callback;
    View agreementCheck;
    View agreementText;
    View backButton;
    View closeButton;
    View clearButton;
    Context context;
    /**
     * Matches strings made only of digits, so a name like 12345 is refused while user1 passes.
     */
    String digitsRegex = "^\\d+$";
    View haveUserView;
    boolean nameValid;
    EditText nameEdit;
    TextWatcher nameWatcher = new RegisterNameWatcher(this);
    boolean passwordValid;
    EditText passwordEdit;
    View passwordToggle;
    RegisterPresenter registerPresenter;
    View registerButton;

    View toPhoneLoginView;

    public RegisterView(Context context, OnRegisterActionListener callback, GameCallback hud) {
        this.hud = hud;
        this.callback = callback;
        this.context = context;
        this.initViews(this.context);
        // Runs after initViews because it needs rootView and passwordEdit to be assigned.
        this.setupScrollAdjust(this.rootView, this.passwordEdit, 0);
        this.registerPresenter = new RegisterPresenter(this);
    }

    private void initViews(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.rootView = this.inflater.inflate(ResourceIds.getLayoutId(context, "jjyx_regiter_layout"), null);
        this.registerButton = this.rootView.findViewById(ResourceIds.getViewId(this.context, "bt_regiter_go_jjyx"));
        this.passwordToggle = this.rootView.findViewById(ResourceIds.getViewId(this.context, "image_regiter_openpassword_jjyx"));
        this.haveUserView = this.rootView.findViewById(ResourceIds.getViewId(this.context, "tv_regiter_haveduser_jjyx"));
        this.agreementText = this.rootView.findViewById(ResourceIds.getViewId(this.context, "tv_regiter_chebox_jjyx"));
        this.agreementCheck = this.rootView.findViewById(ResourceIds.getViewId(this.context, "iamge_regiter_chebox_jjyx"));
        // The agreement starts ticked, and the check icon and its text are selected together.
        this.agreementCheck.setSelected(true);
        this.agreementText.setSelected(true);
        this.toPhoneLoginView = this.rootView.findViewById(ResourceIds.getViewId(this.context, "tv_regiter_gophonelogin_jjyx"));
        this.nameEdit = (EditText) this.rootView.findViewById(ResourceIds.getViewId(this.context, "et_regiter_name_jjyx"));
        this.passwordEdit = (EditText) this.rootView.findViewById(ResourceIds.getViewId(this.context, "et_regiter_passwrod_jjyx"));
        this.closeButton = this.rootView.findViewById(ResourceIds.getViewId(this.context, "image_regiter_close_jjyx"));
        this.backButton = this.rootView.findViewById(ResourceIds.getViewId(this.context, "image_regiter_back_jjyx"));
        this.clearButton = this.rootView.findViewById(ResourceIds.getViewId(this.context, "image_regiter_clear_jjyx"));
        bindListeners();
    }

    private void bindListeners() {
        this.toPhoneLoginView.setOnClickListener(this);
        this.registerButton.setOnClickListener(this);
        this.haveUserView.setOnClickListener(this);
        this.agreementText.setOnClickListener(this);
        this.agreementCheck.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.passwordToggle.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.nameEdit.addTextChangedListener(this.nameWatcher);
        this.passwordEdit.addTextChangedListener(this.passwordWatcher);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    /**
     * Code 0 saves the user and reports success. Codes above 10 toast the server message, and any
     * other code toasts a system error, e.g. code 5 shows 系统错误(5).
     */
    @Override
    public void showUser(User user) {
        if (user.code == 0) {
            UserDao.getInstance(this.context).saveUser(user);
            this.callback.onRegisterSuccess(user);
        } else if (user.code > 10) {
            this.hud.showToast(user.msg);
        } else {
            this.hud.showToast(String.format("系统错误(%s)", new Object[]{Integer.valueOf(user.code)}));
        }
    }

    @Override
    public void showMessage(String message) {
        this.hud.showToast(message);
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void hideLoading() {
        this.hud.hideLoading();
    }

    /**
     * Although declared after the constructor, this initializer runs before the constructor body,
     * so bindListeners never attaches a null watcher.
     */
    TextWatcher passwordWatcher = new RegisterPasswordWatcher(this);

    @Override
    public void onClick(View v) {
        // z holds the new selection state for the agreement and password toggles; it becomes false
        // when the view is already selected.
        boolean z = true;
        if (v.getId() == this.toPhoneLoginView.getId()) {
            if (this.callback != null) {
                this.callback.onPhoneLogin();
            }
        } else if (v.getId() == this.haveUserView.getId()) {
            if (this.callback != null) {
                this.callback.onHaveAccount();
            }
        } else if (v.getId() == this.backButton.getId()) {
            if (this.callback != null) {
                this.callback.onBack();
            }
        } else if (v.getId() == this.closeButton.getId()) {
            if (this.callback != null) {
                this.callback.onClose();
            }
        } else if (v.getId() == this.agreementCheck.getId()) {
            if (this.agreementCheck.isSelected()) {
                z = false;
            }
            this.agreementText.setSelected(z);
            this.agreementCheck.setSelected(z);
        } else if (v.getId() == this.agreementText.getId()) {
            this.callback.onShowAgreement();
        } else if (v.getId() == this.registerButton.getId()) {
            // Checks run in order: all-digit name, unticked agreement, then a password containing
            // a space. Loading is shown and register called only when all three pass.
            String name = this.nameEdit.getText().toString().trim();
            if (name.matches(this.digitsRegex)) {
                this.hud.showToast("账号不能纯数字");
            } else if (!this.agreementCheck.isSelected()) {
                this.hud.showToast("请同意协议");
            } else {
                // trim removes only leading and trailing spaces, so the contains check catches
                // spaces inside the password; for example, ab cd is refused.
                String password = this.passwordEdit.getText().toString().trim();
                if (password.contains(" ")) {
                    this.hud.showToast("密码不可含空格");
                    return;
                }
                this.hud.showLoading();
                this.registerPresenter.register(name, password);
            }
        } else if (v.getId() == this.passwordToggle.getId()) {
            View view = this.passwordToggle;
            if (this.passwordToggle.isSelected()) {
                z = false;
            }
            view.setSelected(z);
            // The toggle's new selected state decides whether the password is shown as plain text.
            SdkUtils.setPasswordVisible(this.passwordEdit, this.passwordToggle.isSelected());
        } else if (v.getId() == this.clearButton.getId()) {
            // Emptying the name fires RegisterNameWatcher, which hides this clear button and
            // disables register.
            this.nameEdit.setText("");
        }
    }
}
