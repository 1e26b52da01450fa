/*
 * Base for the saving card payment screen, holding its views and the state of the SMS verification
 * code. countDownTimer runs a 60-second countdown on the send button after a code is requested.
 * SavingCardHandler reacts to the send result. On 4168 (sent), it disables the button and sets
 * paymentSubmitted. On 4169 (failed), it shows the error, stops the countdown and lets the user
 * send again.
 */
package com.calnolor.hyshortpay.ui.activity.logic;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.entity.ApiResult;
import com.calnolor.hyshortpay.ui.base.BaseActivity;
import com.calnolor.hyshortpay.ui.widget.CustomTextView;

import java.lang.ref.WeakReference;

public abstract class LogicSavingCardPaymentActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    protected ScrollView slPageContent;
    protected CustomTextView tvBankCardName;
    protected TextView tvBankCardNum;
    protected LinearLayout rlInputPhoneSign;
    protected LinearLayout rlSentPhoneSign;
    protected View icBankInfo;
    protected View icProductInfo;
    protected CheckBox cbAgreement;
    protected EditText etVeriCode;
    protected ImageButton ibVeriCode;
    protected Button btnGetVeriCode;
    protected Button btnOpenQuickPayment;
    protected SavingCardHandler savingCardHandler;
    protected ImageView ivBankIcon;
    /**
     * Seconds left on the resend countdown; reset to 60 whenever the send state is reset.
     */
    protected int secondsLeft;


    /**
     * Neither hook makes a request on this screen, so both return null.
     */
    @Override
    protected ApiResult getPayInfo() {
        return null;
    }

    @Override
    protected ApiResult queryAuthInfo() {
        return null;
    }

    protected CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds, truncated: 59,400 ms left gives 59.
            secondsLeft = (int) (millisUntilFinished / 1000);
            btnGetVeriCode.setText(secondsLeft + "秒后可重新发送");
        }

        @Override
        public void onFinish() {
            // 倒计时完成
            paymentSubmitted = false;
            // Clears the sent state and re-enables the button so the user can request a new code.
            secondsLeft = 60;
            setButtonState(true, btnGetVeriCode, R.id.btnGetVeriCode);
            btnGetVeriCode.setText("重新发送");
        }
    };


    /**
     * Holds the activity weakly, so a send result arriving after the activity is collected is
     * dropped.
     */
    public class SavingCardHandler extends Handler {

        private WeakReference<LogicSavingCardPaymentActivity> activityRef;

        public SavingCardHandler(LogicSavingCardPaymentActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LogicSavingCardPaymentActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 4168:
                    // Both results dismiss progressDialog before updating the button.
                    progressDialog.dismiss();
                    secondsLeft = 60;
                    setButtonState(false, btnGetVeriCode, R.id.btnGetVeriCode);
                    paymentSubmitted = true;
                    toastUtils.show(getApplicationContext(), "短信发送成功，请注意查收");
                    setButtonState(false, btnGetVeriCode, R.id.btnGetVeriCode);
                    break;
                case 4169:
                    // On failure the countdown is cancelled, so its onFinish cannot later
                    // overwrite the button text, and the button gets back its initial label and
                    // enabled state.
                    progressDialog.dismiss();
                    toastUtils.show(getApplicationContext(), msg.obj.toString());
                    setButtonState(true, btnGetVeriCode, R.id.btnGetVeriCode);
                    countDownTimer.cancel();
                    btnGetVeriCode.setText("发送短信");
                    paymentSubmitted = false;
                    secondsLeft = 60;
                    break;

            }
        }
    }
}
