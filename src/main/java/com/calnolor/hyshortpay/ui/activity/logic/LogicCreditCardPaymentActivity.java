/*
 * Holds the shared state for paying with a card that is already bound: the card summary views, the
 * CVV2 and expiry fields, and the SMS code field and buttons. Requesting a code starts vciTimer, a
 * 60-second resend wait shown on btnGetVeriCode. CreditCardPaymentHandler then either reports that
 * the code was sent and leaves the countdown running, or cancels the countdown. On cancelling, it
 * puts the button, paymentSubmitted and scondsRemaining back to their starting state. Unlike the
 * binding screens, a sent code does not change the confirm button here.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.entity.ApiResult;
import com.calnolor.hyshortpay.ui.base.BaseActivity;
import com.calnolor.hyshortpay.ui.widget.CustomTextView;

import java.lang.ref.WeakReference;

/**
 * Payment with a bound credit card: the SMS code button, its 60-second resend countdown and the
 * send results.
 */
public abstract class LogicCreditCardPaymentActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    protected ScrollView dspPageContent;
    protected LinearLayout llSignedContent;
    protected LinearLayout llVeriCode;
    protected ImageView ivBankCardIcon;
    protected CustomTextView tvBankCardName;
    protected TextView tvBankCardNum;
    protected View dspProductInfo;
    protected View dspBankInfo;
    protected RelativeLayout rlCVV2;
    protected RelativeLayout rlEffectiveDate;
    protected EditText etCVV2;
    protected EditText etEffectiveDate;
    protected EditText etVeriCode;
    protected ImageButton ibCVV2Del;
    protected ImageButton ibEffectiveDateDel;
    protected ImageButton ibVeriCode;
    protected CheckBox cbAgreement;
    protected Button btnGetVeriCode;
    protected Button btnConfirmPayment;
    protected CreditCardPaymentHandler pagePaymentHandler;
    /**
     * Starts at 60, the timer's run in seconds, and is reset to 60 after the wait ends or a send
     * fails.
     */
    protected int scondsRemaining = 60;

    /**
     * Ticks every 1000 ms over 60000 ms, and the button text follows the count.
     */
    protected CountDownTimer vciTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds, rounded down: 30999 ms left shows as 30.
            scondsRemaining = (int) (millisUntilFinished / 1000);
            btnGetVeriCode.setText(scondsRemaining + "秒后可重新发送");
        }

        @Override
        public void onFinish() {
            // The finished wait clears the submit flag and restores the count. It then enables the
            // code button again with the resend text.
            paymentSubmitted = false;
            scondsRemaining = 60;
            setButtonState(true, btnGetVeriCode, R.id.btnGetVeriCode);
            btnGetVeriCode.setText("重新发送");
        }
    };

    /**
     * Only applies the enabled style; the confirm button gets no extra state here.
     */
    protected void setupConfirmButton(Button button) {
        enableButtonStyle(button);
    }

    @Override
    protected ApiResult getPayInfo() {
        return null;
    }

    @Override
    protected ApiResult queryAuthInfo() {
        return null;
    }

    /** 4168: the code was sent; 4169: sending failed and the button is reset. */
    public class CreditCardPaymentHandler extends Handler {
        private WeakReference<LogicCreditCardPaymentActivity> activityRef;

        public CreditCardPaymentHandler(LogicCreditCardPaymentActivity activity) {
            activityRef = new WeakReference<LogicCreditCardPaymentActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive once the reference is cleared are dropped.
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 4168:
                    progressDialog.dismiss();
                    // On success only the progress dialog and a toast change, and the countdown
                    // keeps running.
                    toastUtils.show(getApplicationContext(), "短信发送成功，请注意查收");
                    break;
                case 4169:
                    progressDialog.dismiss();
                    toastUtils.show(getApplicationContext(), msg.obj.toString());
                    // cancel prevents onFinish, so the reset is done here by hand with the
                    // first-send text, and a new code can be requested at once.
                    vciTimer.cancel();
                    setButtonState(true, btnGetVeriCode, R.id.btnGetVeriCode);
                    btnGetVeriCode.setText("发送短信");
                    paymentSubmitted = false;
                    scondsRemaining = 60;
                    break;
                default:
                    break;
            }
        }
    }
}
