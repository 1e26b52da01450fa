/*
 * Base for the phone card payment screen: it fetches a card type's rules, shapes the input fields
 * from them, and checks the card number and password before payment. requestCardInfo loads the
 * card configuration on a worker thread and posts it to PhoneCardHandler. The handler calls
 * applyConfig, sets the input types and length limits, and fills the face value spinner.
 * validateInput then checks the fields against those rules and builds cardInfo, which getPayInfo
 * sends together with payType. The config has to arrive before validation, since the limits,
 * patterns and faceValues all come from it.
 */
package com.calnolor.hyshortpay.ui.activity.logic;

import android.os.Handler;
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
import com.calnolor.hyshortpay.entity.PaymentReturnInfo;
import com.calnolor.hyshortpay.ui.adapter.SpinnerTextAdapter;
import com.calnolor.hyshortpay.ui.base.BaseActivity;
import com.calnolor.hyshortpay.utils.FaceValueFormatter;
import com.calnolor.hyshortpay.utils.MessageFactory;
import com.calnolor.hyshortpay.utils.ThreadUtils;

import java.lang.ref.WeakReference;

public abstract class LogicPhoneCardPaymentActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemSelectedListener {
    protected ScrollView slPageContent;
    protected Spinner spServiceProvider;
    protected Spinner spFaceValue;

    protected SpinnerTextAdapter serviceProviderAdapter;
    protected SpinnerTextAdapter amountAdapter;
    protected EditText etPhoneCardNum;
    protected EditText etPhoneCardPwd;
    protected ImageButton ibPhoneCardNumDel;
    protected ImageButton ibPhoneCardPwdDel;
    protected Button btnPhoneCardPayment;

    protected String[] serviceProviderItems;
    protected String[] faceValues;
    protected LinearLayout llFaceValue;
    protected PhoneCardHandler phoneCardHandler;
    protected View icProductInfo;

    /**
     * Payment payload of the form number,password,faceValue, e.g. "1234,5678,50". It stays null
     * until a validation reaches its end with face values loaded.
     */
    protected String cardInfo;

    protected int payType;

    /**
     * Set to false at the start of each enabled check and to true only when that check passes.
     */
    private boolean inputValid;

    /**
     * A null array is ignored. Labels add the yuan sign, so "50" shows as "50元", while faceValues
     * keeps the raw values in the same positions as the spinner.
     */
    private void showAmountOptions(String[] items) {
        if (items != null) {
            faceValues = items;
            String[] labels = new String[items.length];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = items[i] + "元";
            }
            amountAdapter = new SpinnerTextAdapter(getApplicationContext(), R.layout.heepay_simple_spinner_list_item, labels);
            spFaceValue.setAdapter(amountAdapter);
            // The face value row becomes visible only here, once there are options to pick.
            llFaceValue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets cancelled so a fresh request can deliver its result. An error result is posted even
     * after cancelling, but a good one only while not cancelled; either message makes the handler
     * dismiss the progress dialog. An exception becomes a 4129 message with a fixed
     * connection-error text.
     */
    protected void requestCardInfo(final int cardId) {
        cancelled = false;
        progressDialog = showProgressDialog(this, "", "正在获取卡信息...");
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiResult result = shortPayService.queryCardConfig(ShortPayManager.getInstance().getAgentId(), cardId);
                    if (result.hasError()) {
                        phoneCardHandler.sendMessage(MessageFactory.obtainResult(4129, result));
                    } else if (!cancelled) {
                        phoneCardHandler.sendMessage(MessageFactory.obtainResult(4130, result));
                    }
                } catch (Exception ex) {
                    phoneCardHandler.sendMessage(MessageFactory.obtainException(4129, ex, "连接服务器出错"));
                }
            }
        });
    }


    /**
     * Both fields are trimmed first, so " 1234 " is checked as "1234". Positions 0, 1 and 2 use
     * the same rules. Any other position returns false without checking; for example, position 3
     * gives false and leaves cardInfo unchanged.
     */
    protected boolean validateInput(int position) {
        boolean result = false;
        String inputCardNumber = etPhoneCardNum.getText().toString().trim();
        String inputCardPassword = etPhoneCardPwd.getText().toString().trim();
        switch (position) {
            case 0:
                result = validateCardInputs(inputCardNumber, inputCardPassword);
                break;
            case 1:
                result = validateCardInputs(inputCardNumber, inputCardPassword);
                break;
            case 2:
                result = validateCardInputs(inputCardNumber, inputCardPassword);
                break;
        }
        return result;
    }

    /**
     * The card rules applyConfig stored: a checked number must be numberMinLength to
     * numberMaxLength long and match its pattern (numberPattern) if there is one; a checked
     * password passwordMinLength to passwordMaxLength long and match passwordPattern. When a check
     * flag is off, inputValid keeps whatever value the previous check or call left.
     */
    private boolean validateCardInputs(String inputCardNumber, String inputCardPassword) {
        if (numberChecked) {
            inputValid = false;
            // A length out of range stops here with a toast, so cardInfo below is not rebuilt and
            // keeps any earlier value.
            if (inputCardNumber.length() < numberMinLength || inputCardNumber.length() > numberMaxLength) {
                toastUtils.show(this, "卡号格式有误");
                return inputValid;
            } else {
                // An empty pattern means there is no pattern rule, and only the length limits
                // apply.
                if (!TextUtils.isEmpty(numberPattern) && !inputCardNumber.matches(numberPattern)) {
                    toastUtils.show(this, "卡号格式有误");
                    return inputValid;
                }
                inputValid = true;
            }
        }

        if (passwordChecked) {
            inputValid = false;
            if (inputCardPassword.length() < passwordMinLength || inputCardPassword.length() > passwordMaxLength) {
                toastUtils.show(this, "卡密格式有误");
                return inputValid;
            } else {
                if (!TextUtils.isEmpty(passwordPattern) && !inputCardPassword.matches(passwordPattern)) {
                    toastUtils.show(this, "卡密格式有误");
                    return inputValid;
                }
                inputValid = true;
            }
        }

        // Reached only when no enabled check failed, or when both checks are off. faceValues is
        // null until a config with amounts has loaded. Once it has, the trimmed number, password
        // and selected face value are joined: "1234", "5678" and the second option of "10,50" give
        // "1234,5678,50".
        if (faceValues != null) {
            cardInfo = inputCardNumber + "," + inputCardPassword + "," +
                    faceValues[spFaceValue.getSelectedItemPosition()];
        }
        return inputValid;
    }


    @Override
    protected ApiResult getPayInfo() {
        // Sends payType and the cardInfo built by the last validation that reached its end.
        return shortPayService.submitPhoneCardPay(ShortPayManager.getInstance().getAgentId(), ShortPayManager.getInstance().getTokenId(),
                ShortPayManager.getInstance().getAgentBillId(), payType, cardInfo);
    }

    @Override
    protected ApiResult queryAuthInfo() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back asks for confirmation only when the activity was opened with the phone_card_pay
        // extra; otherwise the default handling applies. If no payment result exists yet, one is
        // created with status -2, the merchant id, pay amount "0" and the order type, so a result
        // exists before the exit dialog. An existing result is left as it is.
        if (hasIntentExtra("phone_card_pay") && keyCode == KeyEvent.KEYCODE_BACK) {
            if (ShortPayManager.getInstance().getPaymentReturnInfo() == null) {
                PaymentReturnInfo paymentReturnInfo = new PaymentReturnInfo();
                paymentReturnInfo.setStatus(-2);
                paymentReturnInfo.setMerchantId(ShortPayManager.getInstance().getAgentId());
                paymentReturnInfo.setPayAmount(String.valueOf(0));
                paymentReturnInfo.setOrderType(ShortPayManager.getInstance().getOrderType());
                ShortPayManager.getInstance().setPaymentReturnInfo(paymentReturnInfo);
            }
            showExitDialog(getResources().getString(R.string.exit_prompt_content1));
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops both option arrays when the screen is destroyed.
        if (serviceProviderItems != null) {
            serviceProviderItems = null;
        }
        if (faceValues != null) {
            faceValues = null;
        }
    }


    /**
     * Handles the two replies from requestCardInfo: 4129 carries an error whose text is shown as a
     * toast, and 4130 carries a CardInfo. The weak reference lets a late reply be ignored once the
     * activity is collected.
     */
    public class PhoneCardHandler extends Handler {

        private WeakReference<LogicPhoneCardPaymentActivity> activityRef;

        public PhoneCardHandler(LogicPhoneCardPaymentActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LogicPhoneCardPaymentActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 4129:
                    progressDialog.dismiss();
                    toastUtils.show(getApplicationContext(), msg.obj.toString());
                    break;
                case 4130:
                    progressDialog.dismiss();
                    CardInfo cardInfo = (CardInfo) msg.obj;
                    // applyConfig must run first, because it sets numberInputType, the length
                    // limits and the amounts string read below.
                    applyConfig(cardInfo);

                    // FaceValueFormatter turns the configured input type into the value that
                    // setInputType takes.
                    etPhoneCardNum.setInputType(FaceValueFormatter.getInputType(numberInputType));
                    // The card number is capped at numberMaxLength characters and the password at
                    // passwordMaxLength characters.
                    etPhoneCardNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(numberMaxLength)});
                    // The password variation is OR-ed into the configured type so the entry is
                    // masked.
                    etPhoneCardPwd.setInputType(FaceValueFormatter.getInputType(passwordInputType)
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etPhoneCardPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordMaxLength)});

                    if (!TextUtils.isEmpty(amounts)) {
                        // amounts holds comma-separated face values, e.g. "10,20,50" gives three
                        // options.
                        faceValues = amounts.split(",");
                        showAmountOptions(faceValues);
                    } else {
                        // With no amounts, the face value row is hidden and a toast says the
                        // amount is over this method's limit. faceValues keeps its earlier value,
                        // which is null on the first load.
                        llFaceValue.setVisibility(View.GONE);
                        toastUtils.show(getApplicationContext(), "交易金额已超过该支付方式的最大限额,请选择其他支付方式");
                    }
                    break;
            }
        }
    }
}
