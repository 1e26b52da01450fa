/*
 * Base screen for paying with up to three cards, each entered as a number split over a head and a
 * tail field plus a PIN. queryCardInfo fetches the card config on a worker thread, and
 * PaymentHandler applies it on the main thread and sizes every field from it. buildPayInfo then
 * checks the visible rows and packs them into payInfo, which getPayInfo submits, so a successful
 * build must come before submission. updateCardRows decides which rows count, and the back key,
 * when the screen was opened with the ucard_pay extra, records a placeholder result before asking
 * to exit.
 */
package com.calnolor.hyshortpay.ui.activity.logic;

import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.api.ShortPayManager;
import com.calnolor.hyshortpay.entity.ApiResult;
import com.calnolor.hyshortpay.entity.CardInfo;
import com.calnolor.hyshortpay.entity.PaymentReturnInfo;
import com.calnolor.hyshortpay.ui.base.BaseActivity;
import com.calnolor.hyshortpay.utils.FaceValueFormatter;
import com.calnolor.hyshortpay.utils.MessageFactory;
import com.calnolor.hyshortpay.utils.ThreadUtils;

import java.lang.ref.WeakReference;

/**
 * The view fields and messageHandler must be assigned before queryCardInfo or buildPayInfo run,
 * since both use them directly.
 */
public abstract class LogicUcardPaymentActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    protected ScrollView scrollView;
    protected Button payButton;
    protected View productInfoView;
    protected TextView cardCountView;
    protected Button plusButton;
    protected Button minusButton;

    protected LinearLayout firstCardLayout;
    protected LinearLayout secondCardLayout;
    protected LinearLayout thirdCardLayout;

    protected EditText firstCardHeadInput;
    protected EditText firstCardTailInput;
    protected EditText secondCardHeadInput;
    protected EditText secondCardTailInput;
    protected EditText thirdCardHeadInput;
    protected EditText thirdCardTailInput;

    protected ImageButton clearFirstHeadButton;
    protected ImageButton clearFirstTailButton;
    protected ImageButton clearSecondHeadButton;
    protected ImageButton clearSecondTailButton;

    protected ImageButton clearThirdHeadButton;
    protected ImageButton clearThirdTailButton;

    protected EditText firstPinInput;
    protected EditText secondPinInput;
    protected EditText thirdPinInput;

    protected ImageButton clearFirstPinButton;
    protected ImageButton clearSecondPinButton;
    protected ImageButton clearThirdPinButton;

    protected int cardCount;
    protected PaymentHandler messageHandler;

    /**
     * Copies of the last values read by buildPayInfo; each full card number is the head text
     * followed by the tail text.
     */
    private String cardNumberPart1;
    private String cardNumberPart2;
    private String firstCardNumber;
    private String cardPin;
    private String secondCardNumberPart1;
    private String secondCardNumberPart2;
    private String secondCardNumber;
    private String secondCardPin;

    private String thirdCardNumberPart1;
    private String thirdCardNumberPart2;
    private String thirdCardNumber;
    private String thirdCardPin;
    /**
     * Per card the number, the PIN and a trailing 0 joined by commas, with cards joined by |;
     * written only by buildPayInfo.
     */
    private String payInfo;

    /**
     * The first row is left alone. Example: 1 hides rows two and three, 2 shows row two only, 3
     * shows both; any value above 3 shows row two and hides row three.
     */
    protected void updateCardRows(int cardsNum) {
        if (cardsNum >= 2) {
            secondCardLayout.setVisibility(View.VISIBLE);
        } else {
            secondCardLayout.setVisibility(View.GONE);
        }
        if (cardsNum == 3) {
            thirdCardLayout.setVisibility(View.VISIBLE);
        } else {
            thirdCardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads rows in order and stops at the first invalid card, which has already shown a toast,
     * returning false. Only rows that are VISIBLE are read, so row visibility must match the
     * intended card count. Example with two visible rows holding numbers A and B and PINs P and Q:
     * payInfo becomes "A,P,0|B,Q,0".
     */
    protected boolean buildPayInfo() {
        boolean isInputValid = false;

        cardNumberPart1 = firstCardHeadInput.getText().toString().trim();
        cardNumberPart2 = firstCardTailInput.getText().toString().trim();
        firstCardNumber = cardNumberPart1 + cardNumberPart2;
        cardPin = firstPinInput.getText().toString().trim();
        
        if (checkCardNumberAndPin(firstCardNumber, cardPin)) {
            // The first card starts a fresh string, so a completed build never carries cards from
            // an older build; later cards append to it.
            payInfo = firstCardNumber + "," + cardPin + ",0";
        } else {
            return isInputValid;
        }
        
        if (secondCardLayout.getVisibility() == View.VISIBLE) {
            secondCardNumberPart1 = secondCardHeadInput.getText().toString().trim();
            secondCardNumberPart2 = secondCardTailInput.getText().toString().trim();
            secondCardNumber = secondCardNumberPart1 + secondCardNumberPart2;
            secondCardPin = secondPinInput.getText().toString().trim();

            if (checkCardNumberAndPin(secondCardNumber, secondCardPin)) {
                payInfo += "|" + secondCardNumber + "," + secondCardPin + ",0";
            } else {
                // Returning here leaves payInfo holding the earlier valid cards, so the result
                // must be checked before getPayInfo is called.
                return isInputValid;
            }
        }
        
        if (thirdCardLayout.getVisibility() == View.VISIBLE) {
            thirdCardNumberPart1 = thirdCardHeadInput.getText().toString().trim();
            thirdCardNumberPart2 = thirdCardTailInput.getText().toString().trim();
            thirdCardNumber = thirdCardNumberPart1 + thirdCardNumberPart2;
            thirdCardPin = thirdPinInput.getText().toString().trim();

            if (checkCardNumberAndPin(thirdCardNumber, thirdCardPin)) {
                payInfo += "|" + thirdCardNumber + "," + thirdCardPin + ",0";
            } else {
                return isInputValid;
            }
        }
        
        isInputValid = true;
        return isInputValid;
    }

    /**
     * The number rule depends on getCardNumberMode: mode 0 accepts exactly 16 characters, any
     * other mode 3 or 16; the PIN must be exactly 16. Only the first failing check is toasted.
     * Example: in mode 1 a 3-character number with a 16-character PIN passes, while a 15-character
     * number fails.
     */
    private boolean checkCardNumberAndPin(String cardNumber, String cardPin) {
        boolean isInputValid = false;

        if (ShortPayManager.getInstance().getCardNumberMode() == 0) {
            if (cardNumber.length() != 16) {
                toastUtils.show(this, "请输入16位有效卡号");
                return isInputValid;
            }
        } else {
            if (cardNumber.length() != 3 && cardNumber.length() != 16) {
                toastUtils.show(this, "请输入最后3位或者16位有效卡号");
                return isInputValid;
            }
        }
        if (cardPin.length() != 16) {
            toastUtils.show(this, "请输入16位有效卡密");
            return isInputValid;
        }
        
        isInputValid = true;
        return isInputValid;
    }

    /**
     * Maps a config input-type code to an Android input type through FaceValueFormatter.
     */
    private void applyInputType(int type, EditText editText) {
        editText.setInputType(FaceValueFormatter.getInputType(type));
    }

    /**
     * Replaces any filters already on the field with a single maximum-length filter.
     */
    private void applyLengthLimit(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
    }

    /**
     * Asks queryCardConfig for this agent's card config on a worker thread. cancelled is reset
     * first; errors post 4160 even if cancelled, while a success posts 4161 only while cancelled
     * is still false.
     */
    protected void queryCardInfo() {
        cancelled = false;
        progressDialog = showProgressDialog(this, "", "正在获取卡信息...");

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiResult result = shortPayService.queryCardConfig(ShortPayManager.getInstance().getAgentId(), 10);
                    if (result.hasError()) {
                        messageHandler.sendMessage(MessageFactory.obtainResult(4160, result));
                    } else {
                        if (!cancelled) {
                            messageHandler.sendMessage(MessageFactory.obtainResult(4161, result));
                        }
                    }
                } catch (Exception e) {
                    // Any exception becomes 4160 with a fixed connection-error message.
                    messageHandler.sendMessage(MessageFactory.obtainException(4160, e, "连接服务器出错"));
                }
            }
        });
    }

    @Override
    protected ApiResult getPayInfo() {
        // Sends the payInfo built by the last buildPayInfo call, so that call must have
        // succeeded first.
        return shortPayService.submitCardPay(ShortPayManager.getInstance().getAgentId(),
                ShortPayManager.getInstance().getAgentBillId(), ShortPayManager.getInstance().getProductPrice(), 10, payInfo);
    }

    @Override
    protected ApiResult queryAuthInfo() {
        return null;
    }

    /**
     * Intercepts back only when the ucard_pay extra is present: a result with status -2, this
     * agent id, amount "0" and the order type is stored unless one already exists, so an earlier
     * result is kept; then the exit dialog is shown and the key is consumed. Other keys, and back
     * without the extra, take the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isControl = false;
        if (hasIntentExtra("ucard_pay") && keyCode == KeyEvent.KEYCODE_BACK) {
            if (ShortPayManager.getInstance().getPaymentReturnInfo() == null) {
                PaymentReturnInfo paymentReturnInfo = new PaymentReturnInfo();
                paymentReturnInfo.setStatus(-2);
                paymentReturnInfo.setMerchantId(ShortPayManager.getInstance().getAgentId());
                paymentReturnInfo.setPayAmount(String.valueOf(0));
                paymentReturnInfo.setOrderType(ShortPayManager.getInstance().getOrderType());
                ShortPayManager.getInstance().setPaymentReturnInfo(paymentReturnInfo);
            }
            showExitDialog(getResources().getString(R.string.exit_prompt_content1));
            isControl = true;
        } else {
            isControl = super.onKeyDown(keyCode, event);
        }
        return isControl;
    }

    /**
     * Handles the card config replies on its looper's thread; messages that arrive after the
     * activity has been collected are ignored.
     */
    public class PaymentHandler extends Handler {
        private WeakReference<LogicUcardPaymentActivity> activityRef;

        public PaymentHandler(LogicUcardPaymentActivity activity) {
            this.activityRef = new WeakReference<LogicUcardPaymentActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogicUcardPaymentActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // 4161 carries the CardInfo from queryCardInfo and 4160 its failure.
            switch (msg.what) {
                case 4161:
                    progressDialog.dismiss();
                    // The config is applied before the limits below read numberInputType,
                    // numberMaxLength, numberMinLength, passwordInputType and passwordMaxLength.
                    applyConfig((CardInfo) msg.obj);
                    applyInputType(numberInputType, firstCardHeadInput);
                    // Head length is numberMaxLength - numberMinLength and tail length is
                    // numberMinLength. Example: numberMaxLength 16 and numberMinLength 3 give
                    // 13 + 3 = 16 characters, matching the 16-character check.
                    applyLengthLimit(firstCardHeadInput, numberMaxLength - numberMinLength);
                    applyInputType(numberInputType, firstCardTailInput);
                    applyLengthLimit(firstCardTailInput, numberMinLength);

                    // Rows two and three get the same limits as row one even while hidden, so
                    // showing them later through updateCardRows needs no further setup.
                    applyInputType(numberInputType, secondCardHeadInput);
                    applyLengthLimit(secondCardHeadInput, numberMaxLength - numberMinLength);

                    applyInputType(numberInputType, secondCardTailInput);
                    applyLengthLimit(secondCardTailInput, numberMinLength);

                    applyInputType(numberInputType, thirdCardHeadInput);
                    applyLengthLimit(thirdCardHeadInput, numberMaxLength - numberMinLength);

                    applyInputType(numberInputType, thirdCardTailInput);
                    applyLengthLimit(thirdCardTailInput, numberMinLength);

                    // PIN fields take their input type from passwordInputType and their maximum
                    // length from passwordMaxLength.
                    applyInputType(passwordInputType, firstPinInput);
                    applyLengthLimit(firstPinInput, passwordMaxLength);

                    applyInputType(passwordInputType, secondPinInput);
                    applyLengthLimit(secondPinInput, passwordMaxLength);

                    applyInputType(passwordInputType, thirdPinInput);
                    applyLengthLimit(thirdPinInput, passwordMaxLength);

                    break;
                case 4160:
                    progressDialog.dismiss();
                    // The failure text shown is msg.obj as a string.
                    toastUtils.show(getApplicationContext(), msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    }
}
