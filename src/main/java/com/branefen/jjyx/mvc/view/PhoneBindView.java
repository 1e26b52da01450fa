/*
 * Drives one screen that either binds a phone number to the current account or unbinds the bound
 * one, chosen from the SDK user's type when the view is built. Only the views of the chosen mode
 * are looked up and wired, to PhoneBindClickListener or UnbindClickListener, which validate input
 * and call PhoneVerifyPresenter. The PhoneVerifyView methods here take the results. A
 * CountdownHelper throttles code requests, and its start time is kept in ApiConfig.lastSyncTime so
 * that a newly built view can pass it to resumeFrom. A successful reply is saved, pushed into the
 * SDK and reported to the ResultCallback.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.callback.ResultCallback;
import com.branefen.jjyx.mvc.callback.PhoneVerifyView;
import com.branefen.jjyx.mvc.presenter.PhoneVerifyPresenter;
import com.branefen.jjyx.share.UserDao;
import com.branefen.jjyx.utils.CountdownHelper;
import com.branefen.jjyx.utils.CountdownListener;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SdkUtils;
import com.branefen.jjyx.view.LoadingDialog;

/**
 * 手机绑定
 */
public class PhoneBindView extends BaseView implements PhoneVerifyView, CountdownListener {
    // [绑定] 或 [解绑] 手机号码选择布局
    View unbindLayout;
    /**
     * Shown for type 1, while unbindLayout is shown for type 3.
     */
    View bindLayout;
    // 绑定 or 解绑
    TextView titleText;
    // 绑定 or 解绑
    Button commitButton;
    // ** 绑定手机号码布局
    // 账户前缀文本
    TextView accountNameText;
    // 手机号码
    EditText phoneInput;
    // 手机清除
    ImageView clearPhoneIcon;
    // 验证码
    EditText codeInput;
    // 验证按钮
    TextView sendCodeText;
    // **解绑手机号码布局
    // 输入验证码
    EditText unbindCodeInput;
    // 用户绑定手机号
    TextView unbindPhoneText;
    // 解绑发送验证码
    TextView unbindSendCodeView;
    // 手机
    String phone;

    Context context;
    ResultCallback callback;
    LoadingDialog loadingDialog;
    /**
     * Counts down 60 seconds in 1-second steps and reports to this view as its CountdownListener.
     */
    CountdownHelper countDownTimer;
    RelativeLayout closeLayout;
    TextWatcher phoneWatcher = new PhoneBindTextWatcher(this);
    /**
     * Phone passed in by the caller; when null, the unbind mode uses the user's stored mobile.
     */
    String boundPhone;
    // 用户类型：1 未绑定手机，3 已绑定手机
    int userType;
    /**
     * Built in the constructor; both click listeners send their requests through it.
     */
    PhoneVerifyPresenter presenter;

    public PhoneBindView(Context context,
                         ResultCallback callback, LoadingDialog loadingDialog, String boundPhone) {
        this.context = context;
        this.callback = callback;
        this.loadingDialog = loadingDialog;
        this.boundPhone = boundPhone;
        presenter = new PhoneVerifyPresenter(this);
        initView();
    }

    private void initView() {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(
                ResourceIds.getLayoutId(context, "jjyx_bund_layout"), null);
        // 关闭
        closeLayout = (RelativeLayout) rootView.findViewById(ResourceIds.getViewId(context,
                "rl_guanbi_jjyx"));
        unbindLayout = rootView.findViewById(ResourceIds.getViewId(context,
                "ll_dis_unbind"));
        bindLayout = rootView.findViewById(ResourceIds.getViewId(context,
                "ll_bund"));
        titleText = (TextView)rootView.findViewById(ResourceIds.getViewId(context,
                "tv_bund_title_jjyx"));
        commitButton = (Button)rootView.findViewById(ResourceIds.getViewId(context,
                "bt_bund_commit1_jjyx"));
        // A type other than 1 or 3 wires neither form, which leaves the mode-specific views null
        // and the buttons without listeners.
        userType = WqGamesApi.getInstance().getmSdkInitHelp().getUser().getUserType();

        if (userType == 1) {
            titleText.setText("绑定手机");
            commitButton.setText("绑定");

            // *** 绑定手机
            unbindLayout.setVisibility(View.GONE);
            bindLayout.setVisibility(View.VISIBLE);
            // 绑定前缀账户
            accountNameText = (TextView) rootView.findViewById(ResourceIds
                    .getViewId(context, "tv_account_jjyx"));
            // 手机号码
            phoneInput = (EditText)rootView.findViewById(ResourceIds.getViewId
                    (context, "et_phone_jjyx"));
            // 清除按钮
            clearPhoneIcon = (ImageView)rootView.findViewById(ResourceIds.getViewId(context, "iv_clear_jjyx"));
            // 验证码
            codeInput = (EditText) rootView.findViewById(ResourceIds
                    .getViewId(context, "et_identi1_jjyx"));
            // 验证按钮
            sendCodeText = (TextView) rootView.findViewById(ResourceIds
                    .getViewId(context, "tv_send_identi1_jjyx"));

            // The account name shown before the phone field comes from the SDK's current user.
            accountNameText.setText(WqGamesApi.getInstance().getmSdkInitHelp().getUser().getmName());

            phoneInput.addTextChangedListener(phoneWatcher);

            PhoneBindClickListener listener = new PhoneBindClickListener(this);
            clearPhoneIcon.setOnClickListener(listener);
            sendCodeText.setOnClickListener(listener);
            commitButton.setOnClickListener(listener);
            closeLayout.setOnClickListener(listener);

            setupScrollAdjust(rootView, codeInput, 0);
        } else if (userType == 3) {
            titleText.setText("解绑手机");
            commitButton.setText("解绑");
            // A caller-supplied phone takes precedence over the one stored on the user.
            if (this.boundPhone == null) {
                this.phone = WqGamesApi.getInstance().getmSdkInitHelp().getUser()
                        .getMobile();
            } else {
                this.phone = this.boundPhone;
            }
            unbindLayout.setVisibility(View.VISIBLE);
            bindLayout.setVisibility(View.GONE);

            unbindCodeInput = (EditText) rootView.findViewById(ResourceIds.getViewId(context, "et_bund_jjyx"));
            // 用户绑定手机号
            unbindPhoneText = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "tv_bund_phone_jjyx"));
            // 解绑发送验证码
            unbindSendCodeView = (TextView)rootView.findViewById(ResourceIds.getViewId(context, "tv_bund_getcode_jjyx"));
            // 显示打码后的绑定手机号码
            unbindPhoneText.setText(
                    phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1******$2"));

            UnbindClickListener listener = new UnbindClickListener(this);
            unbindSendCodeView.setOnClickListener(listener);
            commitButton.setOnClickListener(listener);
            closeLayout.setOnClickListener(listener);

            setupScrollAdjust(rootView, unbindCodeInput, 0);
        }
        // The countdown is set up for both modes, then resumed from ApiConfig.lastSyncTime, the
        // static start time written by startCountdown.
        if(countDownTimer == null){
            countDownTimer = new CountdownHelper(60 * 1000, 1 * 1000, this);
        }
        // 恢复倒计时
        countDownTimer.resumeFrom(ApiConfig.lastSyncTime);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Only the send-code view of the active mode exists, so each countdown callback checks
        // userType before touching it; here the remaining time, converted by SdkUtils.toSeconds,
        // goes into the resend label.
        if (userType == 1) {
            sendCodeText.setText(String.format("重发验证码(%s)",
                    SdkUtils.toSeconds(millisUntilFinished)));
        } else if(userType == 3){
            unbindSendCodeView.setText(String.format("重发验证码(%s)",
                    SdkUtils.toSeconds(millisUntilFinished)));
        }
    }

    @Override
    public void showUser(User user) {
        // Read the password before updateUserInfo overwrites it, so it can be copied onto
        // the returned user.
        String pass = WqGamesApi.getInstance().getmSdkInitHelp().getUser().getmPass();
        if (user.code == 0) {
            user.setmPass(pass);
            // The user is saved locally before the SDK's in-memory user is updated, and the
            // callback runs last, after the toast.
            UserDao.getInstance(context).saveUser(user);
            // 更新用户信息
            WqGamesApi.getInstance().getmSdkInitHelp().updateUserInfo(user);
            if (userType == 1) {
                showMessage("绑定成功");
            } else if( userType == 3) {
                showMessage("解绑成功");
            }
            callback.onBindSuccess();
        } else {
            // Error codes above 10 carry a server message; any other nonzero code shows a generic
            // system error with the code.
            if (user.code > 10) {
                showMessage(user.msg);
            } else {
                showMessage(String.format("系统错误(%s)", user.code));
            }
        }
    }

    @Override
    public void showMessage(String tips) {
        WqGamesApi.getInstance().toastShow(tips);
    }

    @Override
    public void hideLoading() {
        // Dismisses the dialog that the click listeners show before each presenter request.
        loadingDialog.dismiss();
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void startCountdown() {
        // The start time goes into a static field so it outlives this view and feeds resumeFrom in
        // the next one.
        countDownTimer.start();
        ApiConfig.lastSyncTime = System.currentTimeMillis();
    }

    @Override
    public void onStart() {
        // Disables the active mode's send-code button; onFinish enables it again.
        if (userType == 1) {
            sendCodeText.setEnabled(false);
        } else if (userType == 3) {
            unbindSendCodeView.setEnabled(false);
        }
    }

    @Override
    public void onFinish() {
        if (userType == 1) {
            // Restores the original label and allows sending again.
            sendCodeText.setText("获取验证码");
            sendCodeText.setEnabled(true);
        } else if (userType == 3) {
            unbindSendCodeView.setText("获取验证码");
            unbindSendCodeView.setEnabled(true);
        }
    }
}
