/*
 * Confirms a quick payment with a bound savings card. initData shows the bank icon, bank name and
 * card digits from the intent extras, fills product name and price from ShortPayManager, and shows
 * the verification-code input. The get-code button starts countDownTimer and sends an auth code
 * for the stored auth uid. The submit button hands the entered code, timer state and handler to
 * requestVerifyCodeShort. Tapping the bank info block reopens SelectBankActivity with mark 2,
 * while onNewIntent replaces the intent and reruns initData for the same instance.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.api.ShortPayManager;
import com.calnolor.hyshortpay.ui.activity.logic.LogicSavingCardPaymentActivity;
import com.calnolor.hyshortpay.ui.widget.CustomTextView;
import com.calnolor.hyshortpay.utils.ActivityHelper;
import com.calnolor.hyshortpay.utils.ClickGuard;
import com.calnolor.hyshortpay.utils.LogUtils;

/**
 * 快捷支付------>储蓄卡支付(确认页面)
 */
public class SavingCardPaymentActivity extends LogicSavingCardPaymentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heepay_activity_binding_saving_card);
        ActivityHelper.register(this);
        // initListeners and initData both use the fields bound in initViews, so these calls must
        // follow setContentView in this order.
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void initViews() {

        // Each cast assumes the layout holds that widget type under the id; a mismatch throws
        // ClassCastException.
        slPageContent = (ScrollView) findViewById(R.id.slPageContent);
        rlSentPhoneSign = (LinearLayout) findViewById(R.id.llSignedContent);
        ivBankIcon = (ImageView) findViewById(R.id.ivBankCardIcon); // 标题logo图标
        tvBankCardName = (CustomTextView) findViewById(R.id.tvBankCardName); // 标题栏银行卡的名字
        tvBankCardNum = (TextView) findViewById(R.id.tvBankCardNum); // 卡号
        icBankInfo = findViewById(R.id.icBankInfo); // 银行卡信息
        icProductInfo = findViewById(R.id.icProductInfo); // 产品名称、金额
        rlInputPhoneSign = (LinearLayout) findViewById(R.id.llVeriCode);
        etVeriCode = (EditText) findViewById(R.id.etVeriCode);
        ibVeriCode = (ImageButton) findViewById(R.id.ibVeriCode); // "X"按钮
        cbAgreement = (CheckBox) findViewById(R.id.cbAgreement); // 协议
        btnGetVeriCode = (Button) findViewById(R.id.btnGetVeriCode); // 重新发送
        btnOpenQuickPayment = (Button) findViewById(R.id.btnOpenQuickPayment); // 提交

    }

    @Override
    protected void initListeners() {

        ClickGuard.adjustForKeyboard(this, slPageContent);
        // 增加注册监听
        icBankInfo.setOnClickListener(this);
        etVeriCode.addTextChangedListener(this);
        ibVeriCode.setOnClickListener(this);
        btnGetVeriCode.setOnClickListener(this);
        btnOpenQuickPayment.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // 设置默认状态
        setupTitleBar(true, getResources().getString(R.string.saving_payment), -1);
        // savingCardHandler is created here, before the get-code button can be tapped, since that
        // branch of onClick passes it to sendAuthCode.
        savingCardHandler = new SavingCardHandler(this);
        // The get-code button is enabled again each time initData runs, including the rerun from
        // onNewIntent.
        setButtonState(true, btnGetVeriCode, R.id.btnGetVeriCode);
        // 判断银行卡的来源
        if (hasIntentExtra("bank_code")) {
            // bank_code is 1-based: code n uses bankIconsLarge[n - 1], and codes past the end fall
            // back to the last icon. With 10 icons, code 3 uses bankIconsLarge[2] and code 12 uses
            // bankIconsLarge[9].
            if ((this.getIntent().getExtras().getInt("bank_code") - 1) > bankIconsLarge.length - 1) {
                ivBankIcon.setImageResource(bankIconsLarge[bankIconsLarge.length - 1]);
            } else {
                ivBankIcon.setImageResource(bankIconsLarge[this.getIntent().getExtras().getInt("bank_code") - 1]);
            }
        }
        // The bank name uses the same 1-based code; when the code is past the end of
        // bankIconsLarge, the last entry of bankNames is shown.
        if (hasIntentExtra("bank_code")) {
            if (this.getIntent().getExtras().getInt("bank_code") - 1 > bankIconsLarge.length - 1) {
                tvBankCardName.setText(bankNames[bankNames.length - 1]);
            } else {
                tvBankCardName.setText(bankNames[this.getIntent().getExtras()
                        .getInt("bank_code") - 1]);
            }

        }

        // SelectBankActivity fills bank_card_num from the card info's card number, and it is shown
        // here as given after the label.
        if (hasIntentExtra("bank_card_num")) {
            tvBankCardNum.setText("卡号后四位：" + getIntent().getExtras().getString("bank_card_num"));
        }

        /* 显示需要显示的组件信息 */
        icBankInfo.setVisibility(View.VISIBLE);
        // These visibilities are applied on every initData call, so a rerun from onNewIntent puts
        // the layout back into the code input state.
        icProductInfo.setVisibility(View.VISIBLE);
        rlSentPhoneSign.setVisibility(View.GONE);
        rlInputPhoneSign.setVisibility(View.VISIBLE);
        cbAgreement.setVisibility(View.GONE);
        // The submit button is styled as enabled on every run of initData.
        enableButtonStyle(btnOpenQuickPayment);
        ((CustomTextView) this.icProductInfo.findViewById(R.id.ctProductName)).setText(ShortPayManager
                .getInstance().getProductName());
        ((CustomTextView) this.icProductInfo.findViewById(R.id.ctProductMoney)).setText("¥"
                + ShortPayManager.getInstance().getProductPrice() + "元");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.debug("-------CreditCardPaymentActivity", "onNewIntent");
        // setIntent must come before initData, because initData reads bank_code and bank_card_num
        // through getIntent(); without it the old extras would be shown again.
        setIntent(intent);
        initData();
    }

    @Override
    public void onClick(View v) {

        // Fast repeated taps are dropped, which also keeps a double tap from sending two codes.
        if (ClickGuard.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.icBankInfo) {
            Bundle bundle = new Bundle();
            bundle.putInt("mark", 2);
            // Any mark other than 1 makes SelectBankActivity show its title setting view, whose
            // taps toggle the card list's edit mode.
            openActivity(SelectBankActivity.class, bundle);
            // This screen closes after starting the bank list; a new selection then arrives
            // through a fresh start or onNewIntent.
            closeActivity();
        } else if (id == R.id.ibVeriCode) {
            etVeriCode.setText(null);
        } else if (id == R.id.btnGetVeriCode) {
            // While a code is pending only the remaining seconds are shown; otherwise the
            // countdown starts and a code is sent for the auth uid. In both cases the button is
            // disabled and paymentSubmitted is set.
            if (paymentSubmitted) {
                // secondsLeft is read as it stands, so the toast shows the countdown's current
                // remaining seconds.
                toastUtils.show(getApplicationContext(), secondsLeft + "秒后可再次发送验证码");
            } else {
                countDownTimer.start();
                sendAuthCode(savingCardHandler, ShortPayManager.getInstance().getAuthUid());
            }
            setButtonState(false, btnGetVeriCode, R.id.btnGetVeriCode);
            paymentSubmitted = true;
        } else if (id == R.id.btnOpenQuickPayment) {
            // The entered code, the countdown timer with its remaining seconds and sent flag, the
            // get-code button, the auth uid and the handler all go to requestVerifyCodeShort, with
            // the trailing arguments null, null and false.
            requestVerifyCodeShort(etVeriCode, countDownTimer, secondsLeft, paymentSubmitted, btnGetVeriCode,
                    ShortPayManager.getInstance().getAuthUid(), savingCardHandler, null, null, false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 判断清除的按钮显示
        if (TextUtils.isEmpty(etVeriCode.getText())) {
            // The clear button shows only while the code field holds text.
            ibVeriCode.setVisibility(View.GONE);
        } else {
            ibVeriCode.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any toast still showing once the superclass teardown has run.
        toastUtils.dismiss();
    }
}
