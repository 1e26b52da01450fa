/*
 * Collects credit card details for binding: card number, holder name, phone, ID number, CVV2,
 * expiry date and an SMS code, each with a delete button shown while its field has input. onCreate
 * runs layout, registration, initViews, bindListeners and initData in order, each step using what
 * the earlier one set. The get-code button validates the fields, starts vciTimer and calls
 * sendPreAuthCode on the first request; later taps only report the seconds left. The confirm
 * button picks the full requestVerifyCode call or requestVerifyCodeShort by AuthPayMode, and
 * bindingHandler receives the results.
 */
package com.calnolor.hyshortpay.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.calnolor.hyshortpay.ui.activity.logic.LogicBindingCreditCardActivity;
import com.calnolor.hyshortpay.utils.ActivityHelper;
import com.calnolor.hyshortpay.utils.ClickGuard;

/**
 * CreditCard binding
 */
public class BindingCreditCardActivity extends LogicBindingCreditCardActivity {

    /**
     * 判断用户协议框是否勾选
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A toggle that ClickGuard flags as too fast returns early and leaves the button
        // unchanged.
        if (ClickGuard.isFastClick())
            return;

        // The confirm button's enabled flag and its background drawable both follow the agreement
        // box: unchecked gives the unclickable frame, checked the clickable one.
        if (!isChecked) {
            btnConfirmPayment.setEnabled(isChecked);
            btnConfirmPayment.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.heepay_btn_frame_unclickable));
        } else {
            btnConfirmPayment.setEnabled(isChecked);
            btnConfirmPayment.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.heepay_btn_frame_clickable));
        }
    }

    /**
     * 非空检测
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The delete button shows only while the field has text and isEmptyOrNull returns true for
        // that field's pattern in fieldPatterns; otherwise it is hidden.
        if (!TextUtils.isEmpty(etCreditCardNum.getText())
                && isEmptyOrNull(fieldPatterns.getCardNumberPattern())) {
            ibCreditCardNumDel.setVisibility(View.VISIBLE);
        } else {
            ibCreditCardNumDel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(etHolderName.getText())
                && isEmptyOrNull(fieldPatterns.getHolderNamePattern())) {
            ibHolderNameDel.setVisibility(View.VISIBLE);
        } else {
            ibHolderNameDel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(etHolderPhoneNum.getText())
                && isEmptyOrNull(fieldPatterns.getPhonePattern())) {
            ibHolderPhoneNumDel.setVisibility(View.VISIBLE);
        } else {
            ibHolderPhoneNumDel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(etHolderIdNum.getText())
                && isEmptyOrNull(fieldPatterns.getIdNumPattern())) {
            ibHolderIdNumDel.setVisibility(View.VISIBLE);
        } else {
            ibHolderIdNumDel.setVisibility(View.GONE);
        }

        // CVV2, expiry date and code fields have no pattern check, so their delete buttons follow
        // emptiness alone.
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

    /**
     * Required by TextWatcher; only afterTextChanged does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick())
            return;

        int id = v.getId();
        // Each delete button clears its own field; setText fires the shared watcher, so
        // afterTextChanged then hides that button again.
        if (id == R.id.ibCreditCardNumDel) {
            etCreditCardNum.setText(null);
        } else if (id == R.id.ibHolderNameDel) {
            etHolderName.setText(null);
        } else if (id == R.id.ibHolderPhoneNumDel) {
            etHolderPhoneNum.setText(null);
        } else if (id == R.id.ibHolderIdNumDel) {
            etHolderIdNum.setText(null);
        } else if (id == R.id.ibCVV2Del) {
            etCVV2.setText(null);
        } else if (id == R.id.ibEffectiveDateDel) {
            etEffectiveDate.setText(null);
        } else if (id == R.id.ibVeriCode) {
            etVeriCode.setText(null);
        } else if (id == R.id.btnGetVeriCode) {
            // Nothing is sent unless validateCardFields accepts the fields; null fills the two
            // positions this form has no field for.
            if (validateCardFields(etCreditCardNum, null, etEffectiveDate, etCVV2, etHolderPhoneNum, etHolderName, null, etHolderIdNum, etVeriCode, false)) {
                // a code was already requested: the countdown is still running
                if (paymentSubmitted) {
                    // Instead of sending another code, the toast reports scondsRemaining, the
                    // countdown value.
                    toastUtils.show(getApplicationContext(), scondsRemaining + "秒后可再次发送验证码");
                } else {
                    // First request: the countdown starts and the pre-auth code is requested for
                    // bindingUid, with answers going to bindingHandler.
                    vciTimer.start();
                    sendPreAuthCode(bindingHandler, bindingUid);
                }

                // Runs in both branches: the button is disabled and paymentSubmitted set, so every
                // later valid tap takes the toast branch while the flag stays true.
                setButtonState(false, btnGetVeriCode, R.id.btnGetVeriCode);
                paymentSubmitted = true;
            }
        } else if (id == R.id.btnConfirmPayment) {
            // AuthPayMode 0 resubmits every card field with bindingUid; any other value sends only
            // the code, CVV2 and expiry date with the token id from ShortPayManager. The trailing
            // true here is passed as false by the saving card form.
            if (AuthPayMode == 0) {
                requestVerifyCode(etCreditCardNum, null, etEffectiveDate, etCVV2, etHolderPhoneNum, etHolderName, null, etHolderIdNum, etVeriCode, vciTimer, scondsRemaining, paymentSubmitted, btnGetVeriCode, bindingUid, bindingHandler, true);
            } else {
                requestVerifyCodeShort(etVeriCode, vciTimer, scondsRemaining, paymentSubmitted, btnGetVeriCode, ShortPayManager.getInstance().getTokenId(), bindingHandler, etCVV2.getText().toString(), etEffectiveDate.getText().toString(), true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heepay_activity_binding_credit_card);
        ActivityHelper.register(this);
        initViews();
        bindListeners();
        initData();
    }

    @Override
    protected void initViews() {
        // Every view is looked up once here; later methods work through these fields instead of
        // calling findViewById again.
        dspPageContent = (ScrollView) findViewById(R.id.slPageContent);
        rlCreditCardNum = (RelativeLayout) findViewById(R.id.rlCreditCardNum);
        rlHolderName = (RelativeLayout) findViewById(R.id.rlHolderName);
        rlHolderPhoneNum = (RelativeLayout) findViewById(R.id.rlHolderPhoneNum);
        rlHolderIdNum = (RelativeLayout) findViewById(R.id.rlHolderIdNum);
        rlCVV2 = (RelativeLayout) findViewById(R.id.rlCVV2);
        rlEffectiveDate = (RelativeLayout) findViewById(R.id.rlEffectiveDate);
        llVeriCode = (LinearLayout) findViewById(R.id.llVeriCode);

        etCreditCardNum = (EditText) findViewById(R.id.etCreditCardNum);
        etHolderName = (EditText) findViewById(R.id.etHolderName);
        etHolderPhoneNum = (EditText) findViewById(R.id.etHolderPhoneNum);
        etHolderIdNum = (EditText) findViewById(R.id.etHolderIdNum);
        etCVV2 = (EditText) findViewById(R.id.etCVV2);
        etEffectiveDate = (EditText) findViewById(R.id.etEffectiveDate);
        etVeriCode = (EditText) findViewById(R.id.etVeriCode);

        ibCreditCardNumDel = (ImageButton) findViewById(R.id.ibCreditCardNumDel);
        ibHolderNameDel = (ImageButton) findViewById(R.id.ibHolderNameDel);
        ibHolderPhoneNumDel = (ImageButton) findViewById(R.id.ibHolderPhoneNumDel);
        ibHolderIdNumDel = (ImageButton) findViewById(R.id.ibHolderIdNumDel);
        ibCVV2Del = (ImageButton) findViewById(R.id.ibCVV2Del);
        ibEffectiveDateDel = (ImageButton) findViewById(R.id.ibEffectiveDateDel);
        ibVeriCode = (ImageButton) findViewById(R.id.ibVeriCode);

        cbAgreement = (CheckBox) findViewById(R.id.cbAgreement);
        btnGetVeriCode = (Button) findViewById(R.id.btnGetVeriCode);
        btnConfirmPayment = (Button) findViewById(R.id.btnConfirmPayment);

    }

    @Override
    protected void bindListeners() {
        // ClickGuard.adjustForKeyboard is given the scroll view that holds the form.
        ClickGuard.adjustForKeyboard(this, dspPageContent);
        // One watcher serves all seven fields, so an edit in any of them rechecks every delete
        // button.
        etCreditCardNum.addTextChangedListener(this);
        etHolderName.addTextChangedListener(this);
        etHolderPhoneNum.addTextChangedListener(this);
        etHolderIdNum.addTextChangedListener(this);
        etCVV2.addTextChangedListener(this);
        etEffectiveDate.addTextChangedListener(this);
        etVeriCode.addTextChangedListener(this);

        ibCreditCardNumDel.setOnClickListener(this);
        ibHolderNameDel.setOnClickListener(this);
        ibHolderPhoneNumDel.setOnClickListener(this);
        ibHolderIdNumDel.setOnClickListener(this);
        ibCVV2Del.setOnClickListener(this);
        ibEffectiveDateDel.setOnClickListener(this);
        ibVeriCode.setOnClickListener(this);

        btnGetVeriCode.setOnClickListener(this);
        btnConfirmPayment.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        setupTitleBar(true, getResources().getString(R.string.binding_credit_card), -1);
        // The handler must exist before any click, since both the get-code and confirm paths pass
        // it on.
        bindingHandler = new CardBindingHandler(this);

        // Arguments follow the same order as in validateCardFields; null marks the two rows this
        // layout does not use.
        showEnabledFields(rlCreditCardNum, null, rlEffectiveDate, rlCVV2, rlHolderPhoneNum, rlHolderName, null, rlHolderIdNum, llVeriCode);

        // The agreement box is hidden and the confirm button given the disabled style through
        // disableButtonStyle.
        cbAgreement.setVisibility(View.GONE);
        disableButtonStyle(btnConfirmPayment);

        // Without an auth_uid extra, bindingUid keeps whatever value it already had.
        if (hasIntentExtra("auth_uid")) {
            bindingUid = getIntent().getExtras().getString("auth_uid");
        }

        // Fills fieldPatterns, which afterTextChanged reads for the four pattern-checked fields.
        initFieldPatterns();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any toast still showing so it does not outlive the screen.
        toastUtils.dismiss();
    }
}
