/*
 * Holds the shared state for the screen that binds a new saving card while paying, and the
 * subclass wires the form. Requesting an SMS code starts vciTimer, a 60-second resend wait shown
 * on btnGetVeriCode. When the wait runs out, the timer re-enables the button.
 * SavingCardBindingHandler takes the results. A sent code stores the auth uid in ShortPayManager
 * and enables btnOpenQuickPayment. A failure cancels the countdown and puts the code button,
 * paymentSubmitted and scondsRemaining back to their starting values. The timer and the handler
 * both write paymentSubmitted and scondsRemaining, so each path ends with false and 60.
 */
package com.calnolor.hyshortpay.ui.activity.logic;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.api.ShortPayManager;
import com.calnolor.hyshortpay.entity.ApiResult;
import com.calnolor.hyshortpay.entity.FieldPatterns;
import com.calnolor.hyshortpay.entity.PaymentReturnInfo;
import com.calnolor.hyshortpay.ui.base.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Binding a new saving card and paying with it: the card data gets an SMS code (pre-authorisation),
 * and the code confirms binding and payment.
 */
public abstract class LogicBindingSavingCardActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    protected ScrollView dspPageContent;
    protected RelativeLayout rlBankAccName;
    protected RelativeLayout rlIdNum;
    protected RelativeLayout rlSavingCardNum;
    protected RelativeLayout rlBindingPhoneNum;
    protected LinearLayout llVeriCode;
    protected EditText etBankAccName;
    protected EditText etIdNum;
    protected EditText etSavingCardNum;
    protected EditText etBindingPhoneNum;
    protected EditText etVeriCode;
    protected ImageButton ibBankAccNameDel;
    protected ImageButton ibIdNumDel;
    protected ImageButton ibSavingCardNumDel;
    protected ImageButton ibBindingPhoneNumDel;
    protected ImageButton ibVeriCode;
    protected CheckBox cbAgreement;
    protected Button btnGetVeriCode;
    protected Button btnOpenQuickPayment;
    protected FieldPatterns fieldPatterns;
    /**
     * Begins at 60, the timer's length in seconds, and is reset to 60 after each finished or
     * failed wait.
     */
    protected int scondsRemaining = 60;
    protected SavingCardBindingHandler bindingHandler;
    /** The quick-pay auth uid the bank choice passed on ("auth_uid"). */
    protected String bindingUid;
    /** 0: the code confirms with the full card data (the only mode the gateway gives). */
    protected int AuthPayMode;

    /**
     * Counts down 60000 ms in steps of 1000 ms.
     */
    protected CountDownTimer vciTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps whole seconds, rounded down: 12900 ms left becomes 12.
            scondsRemaining = (int) (millisUntilFinished / 1000);
            btnGetVeriCode.setText(scondsRemaining + "秒后可重新发送");
        }

        @Override
        public void onFinish() {
            // At the end of the wait the submit flag is cleared, the count goes back to 60, and
            // the code button is enabled with the resend text.
            paymentSubmitted = false;
            scondsRemaining = 60;
            setButtonState(true, btnGetVeriCode, R.id.btnGetVeriCode);
            btnGetVeriCode.setText("重新发送");
        }
    };

    /** The input patterns of the form's fields. */
    protected void initFieldPatterns() {
        fieldPatterns = new FieldPatterns();
    }

    @Override
    protected ApiResult getPayInfo() {
        return null;
    }

    @Override
    protected ApiResult queryAuthInfo() {
        return null;
    }

    /**
     * 4166: the code was sent; the binding's uid is kept and confirming is enabled. 4167: sending
     * or confirming failed and the code button is reset.
     */
    public class SavingCardBindingHandler extends Handler {
        private WeakReference<LogicBindingSavingCardActivity> activityRef;

        public SavingCardBindingHandler(LogicBindingSavingCardActivity activity) {
            activityRef = new WeakReference<LogicBindingSavingCardActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A cleared reference means the screen is gone, and the message is dropped.
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 4166:
                    progressDialog.dismiss();
                    // msg.obj has to be a PaymentReturnInfo for this code; the uid it carries
                    // replaces the one in ShortPayManager.
                    ShortPayManager.getInstance().setHyAuthUid(((PaymentReturnInfo) msg.obj).getAuthUid());
                    // The open-quick-payment button becomes usable here, after the code has been
                    // sent.
                    enableButtonStyle(btnOpenQuickPayment);
                    toastUtils.show(getApplicationContext(), "短信发送成功，请注意查收");
                    break;
                case 4167:
                    progressDialog.dismiss();
                    toastUtils.show(getApplicationContext(), msg.obj.toString());
                    // Because cancel skips onFinish, the reset is repeated by hand, this time with
                    // the first-send text on the button.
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
