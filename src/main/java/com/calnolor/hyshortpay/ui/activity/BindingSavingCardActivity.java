/*
 * Collects saving card details for binding: account name, ID number, card number, bound phone and
 * an SMS code, each field with a delete button shown while it has input. onCreate runs layout,
 * registration, initViews, bindListeners and initData in order, each step using fields the earlier
 * one set. The get-code button validates the fields, starts vciTimer and calls sendPreAuthCode on
 * the first request, then only reports the seconds left. The open quick payment button picks
 * requestVerifyCode or requestVerifyCodeShort by AuthPayMode, passing no CVV2 or expiry date
 * because this form has neither.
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
import com.calnolor.hyshortpay.ui.activity.logic.LogicBindingSavingCardActivity;
import com.calnolor.hyshortpay.utils.ActivityHelper;
import com.calnolor.hyshortpay.utils.ClickGuard;

/**
 * Saving card binding
 */
public class BindingSavingCardActivity extends LogicBindingSavingCardActivity {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A toggle that ClickGuard flags as too fast returns before the button is touched.
        if (ClickGuard.isFastClick())
            return;

        // The open quick payment button's enabled flag and frame drawable both track the checkbox
        // state.
        if (!isChecked) {
            btnOpenQuickPayment.setEnabled(isChecked);
            btnOpenQuickPayment.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.heepay_btn_frame_unclickable));
        } else {
            btnOpenQuickPayment.setEnabled(isChecked);
            btnOpenQuickPayment.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.heepay_btn_frame_clickable));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A delete button appears only while its field has text and isEmptyOrNull returns true for
        // that field's pattern in fieldPatterns.
        if (!TextUtils.isEmpty(etBankAccName.getText())
                && isEmptyOrNull(fieldPatterns.getHolderNamePattern())) {
            ibBankAccNameDel.setVisibility(View.VISIBLE);
        } else {
            ibBankAccNameDel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(etIdNum.getText())
                && isEmptyOrNull(fieldPatterns.getIdNumPattern())) {
            ibIdNumDel.setVisibility(View.VISIBLE);
        } else {
            ibIdNumDel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(etSavingCardNum.getText())
                && isEmptyOrNull(fieldPatterns.getCardNumberPattern())) {
            ibSavingCardNumDel.setVisibility(View.VISIBLE);
        } else {
            ibSavingCardNumDel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(etBindingPhoneNum.getText())
                && isEmptyOrNull(fieldPatterns.getPhonePattern())) {
            ibBindingPhoneNumDel.setVisibility(View.VISIBLE);
        } else {
            ibBindingPhoneNumDel.setVisibility(View.GONE);
        }

        // The code field has no pattern check, so its delete button follows emptiness alone.
        if (TextUtils.isEmpty(etVeriCode.getText())) {
            ibVeriCode.setVisibility(View.GONE);
        } else {
            ibVeriCode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Kept empty for TextWatcher; all the work is in afterTextChanged.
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
        // Clearing a field fires the shared watcher, which then hides that field's delete button.
        if (id == R.id.ibBankAccNameDel) {
            etBankAccName.setText(null);
        } else if (id == R.id.ibIdNumDel) {
            etIdNum.setText(null);
        } else if (id == R.id.ibSavingCardNumDel) {
            etSavingCardNum.setText(null);
        } else if (id == R.id.ibBindingPhoneNumDel) {
            etBindingPhoneNum.setText(null);
        } else if (id == R.id.ibVeriCode) {
            etVeriCode.setText(null);
        } else if (id == R.id.btnGetVeriCode) {
            // Null fills the four positions this form has no field for; nothing happens if
            // validation fails.
            if (validateCardFields(etSavingCardNum, null, null, null, etBindingPhoneNum, etBankAccName, null, etIdNum, etVeriCode, false)) {
                // a code was already requested: the countdown is still running
                if (paymentSubmitted) {
                    // A code was already requested, so the user is only told the seconds left in
                    // scondsRemaining.
                    toastUtils.show(getApplicationContext(), scondsRemaining + "秒后可再次发送验证码");
                } else {
                    // Starts the countdown and requests the pre-auth code for bindingUid, with
                    // answers going to bindingHandler.
                    vciTimer.start();
                    sendPreAuthCode(bindingHandler, bindingUid);
                }
                // Both branches end here: the button is disabled and paymentSubmitted set, so
                // later valid taps stay in the toast branch while the flag holds.
                setButtonState(false, btnGetVeriCode, R.id.btnGetVeriCode);
                paymentSubmitted = true;
            }
        } else if (id == R.id.btnOpenQuickPayment) {
            // AuthPayMode 0 resends every card field with bindingUid; other values send the code
            // with the token id. Both calls get a trailing false, where the credit card form
            // passes true.
            if (AuthPayMode == 0) {
                requestVerifyCode(etSavingCardNum, null, null, null, etBindingPhoneNum, etBankAccName, null, etIdNum, etVeriCode, vciTimer, scondsRemaining, paymentSubmitted, btnGetVeriCode, bindingUid, bindingHandler, false);
            } else {
                // Null is passed for CVV2 and expiry date because this saving card form has
                // neither field.
                requestVerifyCodeShort(etVeriCode, vciTimer, scondsRemaining, paymentSubmitted, btnGetVeriCode, ShortPayManager.getInstance().getTokenId(), bindingHandler, null, null, false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heepay_activity_binding_saving_card);
        ActivityHelper.register(this);
        initViews();
        bindListeners();
        initData();
    }

    @Override
    protected void initViews() {

        // Each view is found once here; every handler works through these fields.
        dspPageContent = (ScrollView) findViewById(R.id.slPageContent);
        rlBankAccName = (RelativeLayout) findViewById(R.id.rlBankAccName);
        rlIdNum = (RelativeLayout) findViewById(R.id.rlIdNum);
        rlSavingCardNum = (RelativeLayout) findViewById(R.id.rlSavingCardNum);
        rlBindingPhoneNum = (RelativeLayout) findViewById(R.id.rlBindingPhoneNum);
        llVeriCode = (LinearLayout) findViewById(R.id.llVeriCode);

        etBankAccName = (EditText) findViewById(R.id.etBankAccName);
        etIdNum = (EditText) findViewById(R.id.etIdNum);
        etSavingCardNum = (EditText) findViewById(R.id.etSavingCardNum);
        etBindingPhoneNum = (EditText) findViewById(R.id.etBindingPhoneNum);
        etVeriCode = (EditText) findViewById(R.id.etVeriCode);

        ibBankAccNameDel = (ImageButton) findViewById(R.id.ibBankAccNameDel);
        ibIdNumDel = (ImageButton) findViewById(R.id.ibIdNumDel);
        ibSavingCardNumDel = (ImageButton) findViewById(R.id.ibSavingCardNumDel);
        ibBindingPhoneNumDel = (ImageButton) findViewById(R.id.ibBindingPhoneNumDel);
        ibVeriCode = (ImageButton) findViewById(R.id.ibVeriCode);

        cbAgreement = (CheckBox) findViewById(R.id.cbAgreement);
        btnGetVeriCode = (Button) findViewById(R.id.btnGetVeriCode);
        btnOpenQuickPayment = (Button) findViewById(R.id.btnOpenQuickPayment);
    }

    @Override
    protected void bindListeners() {
        ClickGuard.adjustForKeyboard(this, dspPageContent);
        // One watcher serves all five fields, so any edit rechecks every delete button.
        etBankAccName.addTextChangedListener(this);
        etIdNum.addTextChangedListener(this);
        etSavingCardNum.addTextChangedListener(this);
        etBindingPhoneNum.addTextChangedListener(this);
        etVeriCode.addTextChangedListener(this);

        ibBankAccNameDel.setOnClickListener(this);
        ibIdNumDel.setOnClickListener(this);
        ibSavingCardNumDel.setOnClickListener(this);
        ibBindingPhoneNumDel.setOnClickListener(this);
        ibVeriCode.setOnClickListener(this);

        btnGetVeriCode.setOnClickListener(this);
        btnOpenQuickPayment.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setupTitleBar(true, getResources().getString(R.string.binding_saving_card), -1);
        // Created before any click can arrive, since both button paths hand it on.
        bindingHandler = new SavingCardBindingHandler(this);
        // Same argument order as in validateCardFields; null marks the rows missing from this
        // layout.
        showEnabledFields(rlSavingCardNum, null, null, null, rlBindingPhoneNum, rlBankAccName, null, rlIdNum, llVeriCode);
        // Called with true at start; onClick calls it with false once a code has been requested.
        setButtonState(true, btnGetVeriCode, R.id.btnGetVeriCode);

        // The agreement box is hidden and the open button given the disabled style.
        cbAgreement.setVisibility(View.GONE);
        disableButtonStyle(btnOpenQuickPayment);

        // bindingUid keeps its prior value when there is no auth_uid extra.
        if (hasIntentExtra("auth_uid")) {
            bindingUid = getIntent().getExtras().getString("auth_uid");
        }
        // Fills fieldPatterns, which afterTextChanged reads for four of the five fields.
        initFieldPatterns();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any toast still shown when the screen goes away.
        toastUtils.dismiss();
    }
}
