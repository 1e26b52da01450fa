/*
 * Builds the change-password screen with old and new password fields. The constructor inflates
 * views, binds listeners and sets up scroll adjustment, in that order. On commit, submit validates
 * both trimmed passwords locally, then shows the dialog and hands them to a new
 * ChangePasswordPresenter. Results come back through ReviseCallback, which closes the dialog,
 * saves the user and notifies the listener. The eye toggle affects only the new-password field.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.interfaces.callback.UserResultCallback;
import com.branefen.jjyx.mvc.presenter.ChangePasswordPresenter;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SdkUtils;
import com.branefen.jjyx.view.LoadingDialog;

/**
 * 修改密码界面
 */
public class ReviseView extends BaseView implements View.OnClickListener {

    /**
     * Also read by ReviseCallback to reach UserDao when saving the returned user.
     */
    Context context;
    //输入的旧密码
    EditText oldPasswordEdit;
    //旧密码的清按钮
    ImageView clearButton;
    //明文控制
    ImageView eyeToggle;
    //确定按钮
    Button commitButton;
    //关闭按钮
    RelativeLayout closeLayout;
    //新密码输入框
    EditText newPasswordEdit;
    //回调
    UserResultCallback callback;
    //加载对话框
    LoadingDialog dialog;
    //旧密码输入监听
    TextWatcher oldPasswordWatcher = new ReviseTextWatcher(this);

    public ReviseView(Context context, UserResultCallback callback, LoadingDialog dialog){
        this.context = context;
        this.callback = callback;
        // The caller supplies the dialog; this view only shows it, and ReviseCallback dismisses
        // it.
        this.dialog = dialog;
        initViews();
        bindListeners();
        // Runs after initViews because it takes rootView and newPasswordEdit, which are only
        // assigned there.
        setupScrollAdjust(rootView, newPasswordEdit, 0);
    }

    private void initViews(){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceIds.getLayoutId(context, "jjyx_reviseview_layout"), null);
        closeLayout = (RelativeLayout) rootView.findViewById(ResourceIds.getViewId(context, "rl_revise_guanbi_jjyx"));
        oldPasswordEdit = (EditText) rootView.findViewById(ResourceIds.getViewId(context, "et_old_jjyx"));
        clearButton = (ImageView) rootView.findViewById(ResourceIds.getViewId(context, "iv_clear_jjyx"));
        newPasswordEdit = (EditText) rootView.findViewById(ResourceIds.getViewId(context, "et_new_jjyx"));
        eyeToggle = (ImageView) rootView.findViewById(ResourceIds.getViewId(context, "iv_openpassword_jjyx"));
        commitButton = (Button) rootView.findViewById(ResourceIds.getViewId(context, "bt_commit_jjyx"));
    }

    private void bindListeners(){
        closeLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        oldPasswordEdit.addTextChangedListener(oldPasswordWatcher);
        clearButton.setOnClickListener(this);
        eyeToggle.setOnClickListener(this);
    }

    @Override
    public View getView(){
        return rootView;
    }

    /**
     * 提交新密码
     */
    private void submit(){
        // Both values are trimmed before any check, so "  abc123  " counts as six characters.
        String oldPassword = oldPasswordEdit.getText().toString().trim();
        String newPassword = newPasswordEdit.getText().toString().trim();

        // The checks run in this order and stop at the first failure, so at most one toast
        // appears. The space check covers only the new password and only inner spaces, since
        // trimming already removed the outer ones.
        if (newPassword.contains(" ")) {
            WqGamesApi.getInstance().toastShow("密码不可含空格");
            return;
        }

        if (TextUtils.isEmpty(oldPassword)){
            WqGamesApi.getInstance().toastShow("请输入旧密码");
            return;
        }

        if (oldPassword.length() < 6){
            WqGamesApi.getInstance().toastShow("旧密码长度不能小于6位");
            return;
        }

        if (TextUtils.isEmpty(newPassword)){
            WqGamesApi.getInstance().toastShow("请输入新密码");
            return;
        }

        if (newPassword.length() < 6){
            WqGamesApi.getInstance().toastShow("新密码长度不能小于6位");
            return;
        }

        // The comparison is done after trimming, so " abc123" and "abc123" count as the same
        // password.
        if (oldPassword.equals(newPassword)){
            WqGamesApi.getInstance().toastShow("密码不能重复");
            return;
        }
        // Shown only once every check passes. ReviseCallback.hideLoading closes it.
        dialog.show();
        //请求修改密码
        new ChangePasswordPresenter(context,new ReviseCallback(this)).changePassword(oldPassword,newPassword);
    }

    @Override
    public View getContentView(){
        return null;
    }

    @Override
    public void onClick(View v){
        int id = v.getId();
        if(id == closeLayout.getId()){
            if(callback != null){
                callback.onClose();
            }
        }else if(id == commitButton.getId()){
            submit();
        }else if(id == clearButton.getId()){
            // Clearing the field fires ReviseTextWatcher, which hides the clear button again.
            oldPasswordEdit.setText("");
        }else if(id == eyeToggle.getId()){
            eyeToggle.setSelected(!eyeToggle.isSelected());
            // Only the new-password field changes visibility; the old-password field keeps its
            // input mode.
            SdkUtils.setPasswordVisible(newPasswordEdit, eyeToggle.isSelected());
        }
    }
}
