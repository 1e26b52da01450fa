/*
 * Game-card payment runs in two rounds. requestCardInfo fetches the rules for one card type on a
 * worker thread and posts the answer to the screen's handler as message 4129 (error) or 4130
 * (rules). GameCardHandler stores those rules, shapes the number and password fields with them and
 * fills the face-value spinner from the comma-separated amounts. validateInput then checks the
 * typed card against the stored rules and leaves the card string in cardInfo, which getPayInfo
 * submits with the payType saved by requestCardInfo. The rules must therefore have arrived before
 * validateInput can succeed, and validateInput must succeed before getPayInfo has a card to send.
 */
package com.calnolor.hyshortpay.ui.activity.logic;

import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.api.ShortPayManager;
import com.calnolor.hyshortpay.entity.ApiResult;
import com.calnolor.hyshortpay.entity.CardInfo;
import com.calnolor.hyshortpay.ui.adapter.SpinnerTextAdapter;
import com.calnolor.hyshortpay.ui.adapter.DropDownTextAdapter;
import com.calnolor.hyshortpay.ui.base.BaseActivity;
import com.calnolor.hyshortpay.utils.FaceValueFormatter;
import com.calnolor.hyshortpay.utils.MessageFactory;
import com.calnolor.hyshortpay.utils.ThreadUtils;

/**
 * Game-card payment: the rules of the chosen card type come from the gateway (as for phone cards),
 * the card is checked against them and submitted as "number,password,face value".
 */
public abstract class LogicGameCardPaymentActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    protected ScrollView slPageContent;
    protected View icProductInfo;
    protected LinearLayout llFaceValue;
    protected Spinner spServiceProvider;
    protected Spinner spFaceValue;
    protected EditText etGameCardNum;
    protected EditText etGameCardPwd;
    protected ImageButton ibGameCardNumDel;
    protected ImageButton ibGameCardPwdDel;
    protected Button btnGameCardPayment;
    protected String[] serviceProviderItems;
    protected String[] faceValues;
    protected DropDownTextAdapter serviceProviderAdapter;

    /**
     * The card type of the latest requestCardInfo call, which getPayInfo submits; it is 0 until
     * rules have been requested.
     */
    private int payType;
    /**
     * Set only by a successful validateInput and null before that, e.g. "1234,5678,50" for card
     * 1234, password 5678 and the 50 face value.
     */
    private String cardInfo;

    /**
     * Clears cancelled first so an earlier cancel does not drop this answer; the progress dialog
     * stays up until the handler receives 4129 or 4130.
     */
    protected void requestCardInfo(final int cardType) {
        payType = cardType;
        cancelled = false;
        progressDialog = showProgressDialog(this, "", "正在获取卡信息...");
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiResult result = shortPayService.queryCardConfig(ShortPayManager.getInstance().getAgentId(), cardType);
                    // An error answer is posted even after a cancel, while rules that arrive after
                    // a cancel are dropped and nothing is posted.
                    if (result.hasError()) {
                        handler.sendMessage(MessageFactory.obtainResult(4129, result));
                    } else if (!cancelled) {
                        handler.sendMessage(MessageFactory.obtainResult(4130, result));
                    }
                } catch (Exception ex) {
                    // Any failure of the call turns into the same 4129 message with a fixed text,
                    // so the handler shows that text and the exception only reaches the log.
                    handler.sendMessage(MessageFactory.obtainException(4129, ex, "连接服务器出错"));
                }
            }
        });
    }

    /** True when the input meets the stored card rules; it then builds the card string to submit. */
    protected boolean validateInput() {
        String number = etGameCardNum.getText().toString().trim();
        String password = etGameCardPwd.getText().toString().trim();
        // Each rule applies only when its checked flag is set; otherwise any number passes,
        // including an empty one.
        if (numberChecked && !meetsRule(number, numberMinLength, numberMaxLength, numberPattern)) {
            toastUtils.show(this, "卡号格式有误");
            return false;
        }
        if (passwordChecked && !meetsRule(password, passwordMinLength, passwordMaxLength, passwordPattern)) {
            toastUtils.show(this, "卡密格式有误");
            return false;
        }
        // faceValues stays null until a rules answer with amounts arrives; this failure shows no
        // toast.
        if (faceValues == null) {
            return false;
        }
        // The spinner position indexes faceValues because the labels were built in the same order,
        // e.g. amounts "10,30,50" with the second label chosen ends the string in ",30".
        cardInfo = number + "," + password + "," + faceValues[spFaceValue.getSelectedItemPosition()];
        return true;
    }

    /**
     * Both length bounds are inclusive and an empty pattern leaves length alone to decide, e.g.
     * min 10 and max 16 accept 15 characters but not 17.
     */
    private boolean meetsRule(String value, int minLength, int maxLength, String regex) {
        return value.length() >= minLength && value.length() <= maxLength
                && (TextUtils.isEmpty(regex) || value.matches(regex));
    }

    @Override
    protected ApiResult getPayInfo() {
        // Uses the phone-card submit call with the game card's type and the string from
        // validateInput; the agent, token and bill ids come from the ShortPayManager singleton.
        return shortPayService.submitPhoneCardPay(ShortPayManager.getInstance().getAgentId(),
                ShortPayManager.getInstance().getTokenId(), ShortPayManager.getInstance().getAgentBillId(), payType, cardInfo);
    }

    @Override
    protected ApiResult queryAuthInfo() {
        // Returns null: this flow supplies no auth information.
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opened straight from the welcome screen ("game_card_pay"), Back asks before leaving the plugin.
        if (hasIntentExtra("game_card_pay") && keyCode == KeyEvent.KEYCODE_BACK) {
            return askBeforeLeaving();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adds the card-rule answers (4129 error, 4130 rules) to the submit and result messages the
     * base handler decodes.
     */
    public class GameCardHandler extends ActivityHandler {

        public GameCardHandler(LogicGameCardPaymentActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message reaches the base handler first, so submit and result messages keep
            // their handling and the cases below add the card-rule answers.
            super.handleMessage(msg);
            switch (msg.what) {
                case 4129:
                    progressDialog.dismiss();
                    // obj is either the server's answer, whose toString is its message, or the
                    // fixed text from the exception path.
                    toastUtils.show(getApplicationContext(), msg.obj.toString());
                    break;
                case 4130:
                    progressDialog.dismiss();
                    // applyConfig must store the rules before the lines below read the input types
                    // and maximum lengths.
                    applyConfig((CardInfo) msg.obj);
                    // Input type 1 gives a number keypad and anything else gives text; the length
                    // filter stops typing past the maximum.
                    etGameCardNum.setInputType(FaceValueFormatter.getInputType(numberInputType));
                    etGameCardNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(numberMaxLength)});
                    // Adding the password variation to the class masks the typed password.
                    etGameCardPwd.setInputType(FaceValueFormatter.getInputType(passwordInputType)
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etGameCardPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordMaxLength)});
                    // Amounts "10,30,50" become labels "10元", "30元", "50元"; an empty list hides
                    // the face-value row and tells the user the amount is over this method's
                    // limit.
                    if (!TextUtils.isEmpty(amounts)) {
                        faceValues = amounts.split(",");
                        String[] labels = new String[faceValues.length];
                        for (int i = 0; i < labels.length; i++) {
                            labels[i] = faceValues[i] + "元";
                        }
                        spFaceValue.setAdapter(new SpinnerTextAdapter(getApplicationContext(),
                                R.layout.heepay_simple_spinner_list_item, labels));
                        llFaceValue.setVisibility(View.VISIBLE);
                    } else {
                        llFaceValue.setVisibility(View.GONE);
                        toastUtils.show(getApplicationContext(), "交易金额已超过该支付方式的最大限额,请选择其他支付方式");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
