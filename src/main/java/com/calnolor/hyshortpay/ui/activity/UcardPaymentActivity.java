/*
 * Collects one to three U-cards, each entered as a head number, a tail number and a PIN, and hands
 * them to the payment logic of the parent class. The nine input fields and their nine clear
 * buttons are kept in two arrays in the same order, so index i of one matches index i of the
 * other. initListeners, onClick and afterTextChanged all rely on that pairing. The card count
 * lives in the inherited cardCount field and changes only through setCardCount, which also updates
 * the count label and the card rows. Pressing pay runs buildPayInfo and submits only when it
 * returns true.
 */
package com.calnolor.hyshortpay.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.api.ShortPayManager;
import com.calnolor.hyshortpay.ui.activity.logic.LogicUcardPaymentActivity;
import com.calnolor.hyshortpay.ui.widget.CustomTextView;
import com.calnolor.hyshortpay.utils.ActivityHelper;
import com.calnolor.hyshortpay.utils.ClickGuard;

/**
 * U-card payment with one to three cards.
 */
public class UcardPaymentActivity extends LogicUcardPaymentActivity {

    /**
     * The fields run head, tail, head, tail, head, tail, then the three PINs, and clearButtons
     * follows the same order.
     */
    private EditText[] inputs;
    private ImageButton[] clearButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heepay_activity_ucard_payment);
        ActivityHelper.register(this);
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void initViews() {
        scrollView = (ScrollView) findViewById(R.id.slPageContent);
        productInfoView = findViewById(R.id.icProductInfo);
        minusButton = (Button) findViewById(R.id.btnMinus);
        cardCountView = (TextView) findViewById(R.id.tvUcardCount);
        plusButton = (Button) findViewById(R.id.btnPlus);
        payButton = (Button) findViewById(R.id.btnUcardPayment);
        firstCardLayout = (LinearLayout) findViewById(R.id.llUcardInfo1);
        secondCardLayout = (LinearLayout) findViewById(R.id.llUcardInfo2);
        thirdCardLayout = (LinearLayout) findViewById(R.id.llUcardInfo3);
        firstCardHeadInput = (EditText) findViewById(R.id.etUcardNum1);
        firstCardTailInput = (EditText) findViewById(R.id.etUcardNum2);
        secondCardHeadInput = (EditText) findViewById(R.id.etUcardNum3);
        secondCardTailInput = (EditText) findViewById(R.id.etUcardNum4);
        thirdCardHeadInput = (EditText) findViewById(R.id.etUcardNum5);
        thirdCardTailInput = (EditText) findViewById(R.id.etUcardNum6);
        firstPinInput = (EditText) findViewById(R.id.etUcardPwd1);
        secondPinInput = (EditText) findViewById(R.id.etUcardPwd2);
        thirdPinInput = (EditText) findViewById(R.id.etUcardPwd3);
        clearFirstHeadButton = (ImageButton) findViewById(R.id.ibUcardNum1Del);
        clearFirstTailButton = (ImageButton) findViewById(R.id.ibUcardNum2Del);
        clearSecondHeadButton = (ImageButton) findViewById(R.id.ibUcardNum3Del);
        clearSecondTailButton = (ImageButton) findViewById(R.id.ibUcardNum4Del);
        clearThirdHeadButton = (ImageButton) findViewById(R.id.ibUcardNum5Del);
        clearThirdTailButton = (ImageButton) findViewById(R.id.ibUcardNum6Del);
        clearFirstPinButton = (ImageButton) findViewById(R.id.ibUcardPwd1Del);
        clearSecondPinButton = (ImageButton) findViewById(R.id.ibUcardPwd2Del);
        clearThirdPinButton = (ImageButton) findViewById(R.id.ibUcardPwd3Del);
        // Both arrays must list their entries in the same order; swapping one entry would make a
        // clear button empty the wrong field.
        inputs = new EditText[] { firstCardHeadInput, firstCardTailInput, secondCardHeadInput, secondCardTailInput,
                thirdCardHeadInput, thirdCardTailInput, firstPinInput, secondPinInput, thirdPinInput };
        clearButtons = new ImageButton[] { clearFirstHeadButton, clearFirstTailButton, clearSecondHeadButton,
                clearSecondTailButton, clearThirdHeadButton, clearThirdTailButton, clearFirstPinButton,
                clearSecondPinButton, clearThirdPinButton };
    }

    @Override
    protected void initListeners() {
        ClickGuard.adjustForKeyboard(this, scrollView);
        // Both arrays hold nine entries, so one loop wires each field to this watcher and each
        // clear button to this click listener.
        for (int i = 0; i < inputs.length; i++) {
            inputs[i].addTextChangedListener(this);
            clearButtons[i].setOnClickListener(this);
        }
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The first title-bar argument is false exactly when the screen was opened with the
        // "ucard_pay" extra.
        setupTitleBar(!hasIntentExtra("ucard_pay"), getResources().getString(R.string.ucard_payment), -1);
        // The handler is created here, before queryCardInfo runs at the end of this method.
        messageHandler = new PaymentHandler(this);
        ((CustomTextView) productInfoView.findViewById(R.id.ctProductName)).setText(ShortPayManager
                .getInstance().getProductName());
        ((CustomTextView) productInfoView.findViewById(R.id.ctProductMoney)).setText("¥"
                + ShortPayManager.getInstance().getProductPrice() + "元");
        // Each time the screen is created it starts with one card row.
        setCardCount(1);
        queryCardInfo();
    }

    /**
     * Keeps the count field, its label and the card rows in step.
     */
    private void setCardCount(int count) {
        cardCount = count;
        cardCountView.setText(String.valueOf(count));
        updateCardRows(count);
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnMinus) {
            // Minus stops at 1 and plus stops at 3. From 3, plus gives min(3, 4) = 3, so the count
            // stays 3.
            setCardCount(Math.max(1, cardCount - 1));
        } else if (id == R.id.btnPlus) {
            setCardCount(Math.min(3, cardCount + 1));
        } else if (id == R.id.btnUcardPayment) {
            // buildPayInfo decides whether the entries can be used; submitPayment runs only when
            // it returns true.
            if (buildPayInfo()) {
                submitPayment();
            }
        } else {
            // Any other view is matched by identity against the clear buttons. A match empties the
            // field at the same index, which fires afterTextChanged and hides that button again.
            for (int i = 0; i < clearButtons.length; i++) {
                if (clearButtons[i] == v) {
                    inputs[i].setText(null);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** Each clear button shows only while its field has text. */
    @Override
    public void afterTextChanged(Editable s) {
        // The Editable does not say which field changed, so every field is checked on each change.
        for (int i = 0; i < inputs.length; i++) {
            clearButtons[i].setVisibility(TextUtils.isEmpty(inputs[i].getText()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any toast still held by toastUtils is dismissed after the base teardown.
        toastUtils.dismiss();
    }
}
