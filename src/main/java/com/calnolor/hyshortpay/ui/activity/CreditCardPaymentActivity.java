/*
 * Runs a credit card payment for a card named in the intent. It shows the product name and price,
 * plus the bank's icon, name and last four digits taken from intent extras, and asks only for
 * CVV2, expiry date and an SMS code. It reuses the credit card binding layout and sets visible the
 * rows it needs. The bank row opens SelectBankActivity; onNewIntent stores a new intent and reruns
 * initData so the display follows the new extras. Getting a code starts vciTimer and calls
 * sendAuthCodeWithInfo with the agent bill id; confirming goes through requestVerifyCodeShort,
 * with pagePaymentHandler receiving the results.
 */
package com.calnolor.hyshortpay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.calnolor.hyshortpay.api.ShortPayManager;
import com.calnolor.hyshortpay.ui.activity.logic.LogicCreditCardPaymentActivity;
import com.calnolor.hyshortpay.ui.widget.CustomTextView;
import com.calnolor.hyshortpay.utils.ActivityHelper;
import com.calnolor.hyshortpay.utils.ClickGuard;
import com.calnolor.hyshortpay.utils.LogUtils;

/**
 * 信用卡前置支付
 */
public class CreditCardPaymentActivity extends LogicCreditCardPaymentActivity {

    /**
     * Empty, because only afterTextChanged is used from TextWatcher.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // No pattern checks here: each delete button follows only whether its field is empty.
        if (TextUtils.isEmpty(etCVV2.getText())) {
            ibCVV2Del.setVisibility(View.GONE);
        } else {
            ibCVV2Del.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(etEffectiveDate.getText())) {
            ibEffectiveDateDel.setVisibility(View.GONE);
        } else {
            ibEffectiveDateDel.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(etVeriCode.getText())) {
            ibVeriCode.setVisibility(View.GONE);
        } else {
            ibVeriCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick())
            return;

        int id = v.getId();
        // Opens SelectBankActivity with a bundle whose mark value is 2.
        if (id == R.id.icBankInfo) {
            Bundle bundle = new Bundle();
            bundle.putInt("mark", 2);
            openActivity(SelectBankActivity.class, bundle);
        } else if (id == R.id.ibCVV2Del) {
            etCVV2.setText(null);
        } else if (id == R.id.ibEffectiveDateDel) {
            // Clearing the expiry date also clears the entered code.
            etEffectiveDate.setText(null);
            etVeriCode.setText(null);
        } else if (id == R.id.ibVeriCode) {
            etVeriCode.setText(null);
        } else if (id == R.id.btnGetVeriCode) {
            // a code was already requested: the countdown is still running
            if (paymentSubmitted) {
                toastUtils.show(getApplicationContext(), scondsRemaining + "秒后可再次发送验证码");
            } else {
                // First request: the countdown starts and a code is requested with the agent bill
                // id, the entered CVV2 and date, and the card type; no field check runs before it.
                vciTimer.start();
                sendAuthCodeWithInfo(pagePaymentHandler, ShortPayManager.getInstance().getAgentBillId(), etCVV2.getText().toString(), etEffectiveDate.getText().toString(), ShortPayManager.getInstance().getCardType());    // 获取验证码
            }
            // Reached in both branches, so the button is disabled and paymentSubmitted stays true,
            // which keeps later taps on the toast path.
            setButtonState(false, btnGetVeriCode, R.id.btnGetVeriCode);
            paymentSubmitted = true;
        } else if (id == R.id.btnConfirmPayment) {
            // Passes the agent bill id from ShortPayManager where the binding screens pass the
            // token id.
            requestVerifyCodeShort(etVeriCode, vciTimer, scondsRemaining, paymentSubmitted, btnGetVeriCode, ShortPayManager.getInstance().getAgentBillId(), pagePaymentHandler, etCVV2.getText().toString(), etEffectiveDate.getText().toString(), true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The credit card binding layout is reused; initData sets visible the rows this screen
        // uses.
        setContentView(R.layout.heepay_activity_binding_credit_card);
        ActivityHelper.register(this);
        initViews();
        bindListeners();
        initData();
    }

    @Override
    protected void initViews() {
        dspPageContent = (ScrollView) findViewById(R.id.slPageContent);
        llSignedContent = (LinearLayout) findViewById(R.id.llSignedContent);

        ivBankCardIcon = (ImageView) findViewById(R.id.ivBankCardIcon);
        tvBankCardName = (CustomTextView) findViewById(R.id.tvBankCardName);
        tvBankCardNum = (TextView) findViewById(R.id.tvBankCardNum);

        dspProductInfo = findViewById(R.id.icProductInfo);
        dspBankInfo = findViewById(R.id.icBankInfo);
        rlCVV2 = (RelativeLayout) findViewById(R.id.rlCVV2);
        rlEffectiveDate = (RelativeLayout) findViewById(R.id.rlEffectiveDate);
        llVeriCode = (LinearLayout) findViewById(R.id.llVeriCode);

        etCVV2 = (EditText) findViewById(R.id.etCVV2);
        etEffectiveDate = (EditText) findViewById(R.id.etEffectiveDate);
        etVeriCode = (EditText) findViewById(R.id.etVeriCode);

        ibCVV2Del = (ImageButton) findViewById(R.id.ibCVV2Del);
        ibEffectiveDateDel = (ImageButton) findViewById(R.id.ibEffectiveDateDel);
        ibVeriCode = (ImageButton) findViewById(R.id.ibVeriCode);

        cbAgreement = (CheckBox) findViewById(R.id.cbAgreement);
        btnGetVeriCode = (Button) findViewById(R.id.btnGetVeriCode);
        btnConfirmPayment = (Button) findViewById(R.id.btnConfirmPayment);
    }

    @Override
    protected void bindListeners() {
        ClickGuard.adjustForKeyboard(this, dspPageContent);
        // The whole bank info row is clickable and leads to the bank picker.
        dspBankInfo.setOnClickListener(this);
        etCVV2.addTextChangedListener(this);
        etEffectiveDate.addTextChangedListener(this);
        etVeriCode.addTextChangedListener(this);

        ibCVV2Del.setOnClickListener(this);
        ibEffectiveDateDel.setOnClickListener(this);
        ibVeriCode.setOnClickListener(this);

        btnGetVeriCode.setOnClickListener(this);
        btnConfirmPayment.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        setupTitleBar(true, getResources().getString(R.string.credit_payment), -1);

        // initData runs again from onNewIntent, so each new intent gets a fresh handler.
        pagePaymentHandler = new CreditCardPaymentHandler(this);
        setButtonState(true, btnGetVeriCode, R.id.btnGetVeriCode);

        if (hasIntentExtra("bank_code")) {
            LogUtils.debug("-------CreditCardPaymentActivity", "hasExtraValue");

            // bank_code is 1-based: code 3 picks index 2. With 10 icons, code 12 gives index 11,
            // which is past the end, so the last icon is used.
            if ((getIntent().getExtras().getInt("bank_code") - 1) > bankIconsLarge.length - 1) {
                // 未知情况
                ivBankCardIcon.setImageResource(bankIconsLarge[bankIconsLarge.length - 1]);
            } else {
                ivBankCardIcon.setImageResource(bankIconsLarge[getIntent().getExtras().getInt("bank_code") - 1]);
            }
        }

        if (hasIntentExtra("bank_code")) {
            // The same rule picks the name from bankNames, falling back to its last entry.
            if ((getIntent().getExtras().getInt("bank_code") - 1) > bankIconsLarge.length - 1) {
                // 未知情况
                tvBankCardName.setText(bankNames[bankNames.length - 1]);
            } else {
                tvBankCardName.setText(bankNames[getIntent().getExtras().getInt("bank_code") - 1]);
            }
        }

        if (hasIntentExtra("bank_card_num")) {
            // Shown only when bank_card_num was passed; the label presents the value as the card's
            // last four digits.
            tvBankCardNum.setText("卡号后四位：" + getIntent().getExtras().getString("bank_card_num"));
        }

        LogUtils.info("-------CreditCardPaymentActivity--bank_code:" + getIntent().getExtras().getInt("bank_code") + "--");
        LogUtils.info("-------CreditCardPaymentActivity--bank_card_num:" + getIntent().getExtras().getString("bank_card_num") + "--");


        // These panels and rows are set visible on every run of initData, including reruns from
        // onNewIntent.
        dspProductInfo.setVisibility(View.VISIBLE);
        dspBankInfo.setVisibility(View.VISIBLE);
        llSignedContent.setVisibility(View.VISIBLE);
        rlCVV2.setVisibility(View.VISIBLE);
        rlEffectiveDate.setVisibility(View.VISIBLE);
        LogUtils.debug("rlCVV2", "是否显示");
        llVeriCode.setVisibility(View.VISIBLE);
        // The agreement box is hidden and the confirm button prepared through setupConfirmButton.
        cbAgreement.setVisibility(View.GONE);
        setupConfirmButton(btnConfirmPayment);

        CustomTextView ctProductName = (CustomTextView) dspProductInfo
                .findViewById(R.id.ctProductName);

        ctProductName.setText(ShortPayManager.getInstance().getProductName());

        CustomTextView ctProductMoney = (CustomTextView) dspProductInfo
                .findViewById(R.id.ctProductMoney);
        // The price is shown as returned, between ¥ and 元.
        ctProductMoney.setText("¥" + ShortPayManager.getInstance().getProductPrice() + "元");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.debug("-------CreditCardPaymentActivity", "onNewIntent");
        // setIntent is needed so the getIntent calls in initData read the new extras instead of
        // the first intent's.
        setIntent(intent);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any toast still showing.
        toastUtils.dismiss();
    }
}
