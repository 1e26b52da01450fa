/*
 * Builds the find-password screen: a phone field, a code field, a get-code button with a 60-second
 * resend countdown, a confirm button, a service-phones link, and back and close controls. The two
 * watchers write phoneValid and codeValid and toggle the buttons. Clicks show the loading
 * indicator and hand requests to the presenter. The presenter reports back through the callback
 * methods, which hide loading, show toasts, start the countdown, or pass the verified phone and
 * state to the listener. The countdown's tick, start and finish events rewrite the get-code
 * button's label and enabled state. Its start time is kept in ApiConfig.lastRefreshTime, so a new
 * instance resumes it.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.GameCallback;
import com.branefen.jjyx.interfaces.callback.FindPasswordListener;
import com.branefen.jjyx.mvc.callback.FindPasswordCallback;
import com.branefen.jjyx.mvc.presenter.ForgotPasswordRequester;
import com.branefen.jjyx.utils.CountdownHelper;
import com.branefen.jjyx.utils.CountdownListener;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SdkUtils;
import com.branefen.jjyx.view.PhoneEditText;

import java.util.List;

public class FindPasswordView extends BaseView implements View.OnClickListener, FindPasswordCallback, CountdownListener {

    View backButton;
    PhoneEditText phoneEdit;
    EditText codeEdit;
    View callsView;
    TextView getCodeButton;
    View okButton;
    View closeButton;

    /**
     * These are created by field initialization before the constructor body runs, while every
     * widget is still null. They only store this view and are attached in bindListeners, after
     * initViews has found the widgets.
     */
    TextWatcher phoneWatcher = new FindPasswordPhoneWatcher(this);
    TextWatcher codeWatcher = new CodeTextWatcher(this);

    ForgotPasswordRequester presenter;
    /**
     * Shared with the two watchers, which set these flags. Each watcher enables confirm only when
     * the other flag is already true.
     */
    boolean phoneValid;
    boolean codeValid;
    FindPasswordListener listener;
    Context context;
    /**
     * Set only by the confirm click, so showResetResult reports the number submitted for the
     * reset, not the one typed when the code was requested.
     */
    String phone;

    /**
     * Created in initViews with a 60000 ms total and a 1000 ms tick. The phone watcher reads its
     * finished flag.
     */
    CountdownHelper countDownTimer;

    /**
     * Order matters here: context must be assigned before initViews, which reads the field for
     * view ids. initViews must also fill rootView and codeEdit before setupScrollAdjust receives
     * them.
     */
    public FindPasswordView(Context context, FindPasswordListener listener, GameCallback hud) {
        this.hud = hud;
        this.listener = listener;
        this.context = context;
        initViews(context);
        setupScrollAdjust(rootView, codeEdit, 0);
        presenter = new ForgotPasswordRequester(this);
    }

    @Override
    public View getView() {
        return rootView;
    }

    private void initViews(Context context) {
        // Layout and view ids are looked up by name through ResourceIds. The layout uses the
        // context parameter and the views use this.context, which the constructor makes the same
        // object.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(
                ResourceIds.getLayoutId(context, "jjyx_findpasswrod_layout"), null);
        okButton = rootView.findViewById(ResourceIds.getViewId(this.context, "bt_findpass_ok_jjyx"));
        callsView = rootView.findViewById(ResourceIds.getViewId(this.context, "tv_findpass_calls_jjyx"));
        getCodeButton = (TextView) rootView.findViewById(ResourceIds.getViewId(this.context, "tv_findpass_getcode_jjyx"));
        phoneEdit = (PhoneEditText) rootView.findViewById(ResourceIds.getViewId(this.context, "et_findpass_phone_jjyx"));
        codeEdit = (EditText) rootView.findViewById(ResourceIds.getViewId(this.context, "et_findpass_code_jjyx"));
        closeButton = rootView.findViewById(ResourceIds.getViewId(this.context, "image_findpass_close_jjyx"));
        backButton = rootView.findViewById(ResourceIds.getViewId(this.context, "image_findpass_back_jjyx"));
        if (countDownTimer == null) {
            countDownTimer = new CountdownHelper(60000L, 1000L, this);
        }
        // Continues a countdown started from an earlier instance, using the time showCodeSent
        // recorded. Without this, reopening the screen would allow an immediate resend.
        countDownTimer.resumeFrom(ApiConfig.lastRefreshTime);

        bindListeners();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        callsView.setOnClickListener(this);
        phoneEdit.addTextChangedListener(phoneWatcher);
        codeEdit.addTextChangedListener(codeWatcher);
    }

    /**
     * A code of 0 means success and forwards the phone from the last confirm click along with the
     * server's state. Any other code shows msg as a toast. Loading is hidden in both cases.
     */
    @Override
    public void showResetResult(int code, String msg, int state) {
        hud.hideLoading();
        if (code == 0) {
            listener.onVerified(phone, state);
        } else {
            hud.showToast(msg);
        }
    }

    @Override
    public void onTick(long l) {
        // The remaining milliseconds are converted to whole seconds by SdkUtils.toSeconds and
        // shown inside the resend label.
        getCodeButton.setText(String.format("重发验证码(%s)", Integer.valueOf(SdkUtils.toSeconds(l))));
    }

    @Override
    public void showMessage(String error) {

        hud.showToast(error);
    }

    @Override
    public void showServicePhones(List<String> suggestions) {
        listener.onShowPhones(suggestions);
    }

    @Override
    public View getContentView() {
        // This screen supplies no separate content view, so callers get null.
        return null;
    }

    /**
     * Does nothing if the field was not found. setText runs the attached phone watcher, so the
     * buttons update as if the number had been typed.
     */
    public void setPhone(String accountName) {
        if (phoneEdit != null) {
            phoneEdit.setText(accountName);
        }
    }

    @Override
    public void showCodeSent() {
        // Starts the countdown, then records the start time that resumeFrom reads in later
        // instances.
        countDownTimer.start();
        ApiConfig.lastRefreshTime = System.currentTimeMillis();  //开始计时记录时间
    }

    @Override
    public void onStart() {
        // The code button stays disabled while the countdown runs. Only onFinish enables it again, for a
        // full phone number.
        getCodeButton.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        hud.hideLoading();
    }

    @Override
    public void onFinish() {
        getCodeButton.setText("获取验证码");
        // Re-enables get-code only if the phone watcher last saw at least 11 characters.
        getCodeButton.setEnabled(phoneValid);
    }

    public void stopCountDown() {
        // Called from the close branch. ApiConfig.lastRefreshTime is not reset here.
        countDownTimer.stop();
    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by id, not by view reference, and the first matching branch handles
        // the click.
        if (view.getId() == backButton.getId()) {
            if (listener != null) {
                listener.onBack();
            }
        } else if (view.getId() == getCodeButton.getId()) {
            // This local shadows the phone field, so requesting a code does not change the phone
            // later passed to onVerified.
            String phone = phoneEdit.getPhoneText().trim();

            hud.showLoading();
            presenter.sendResetCode(phone);
        } else if (view.getId() == okButton.getId()) {
            phone = phoneEdit.getPhoneText().trim();
            String code = codeEdit.getText().toString().trim();
            hud.showLoading();
            presenter.resetPassword(phone, code);
        } else if (view.getId() == callsView.getId()) {
            // showServicePhones does not hide the loading indicator itself, so hiding it depends
            // on the presenter calling hideLoading.
            hud.showLoading();
            presenter.loadServicePhones();
        } else if (view.getId() == closeButton.getId()) {
            // Stops the countdown before notifying the listener. The back branch does not stop it.
            stopCountDown();
            if (listener != null) {
                listener.onClose();
            }
        }
    }


}
