/*
 * Builds the phone-card payment screen on top of LogicPhoneCardPaymentActivity. Views are bound,
 * listeners attached, then card ids from ShortPayManager fill the service-provider spinner.
 * Selecting a provider stores its card id in payType and requests card info for it. The pay button
 * validates against the selected spinner position before submitting. The number and password
 * fields show their clear buttons only while they hold text.
 */
package com.calnolor.hyshortpay.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.calnolor.hyshortpay.ui.adapter.SpinnerTextAdapter;
import com.calnolor.hyshortpay.ui.activity.logic.LogicPhoneCardPaymentActivity;
import com.calnolor.hyshortpay.ui.widget.CustomTextView;
import com.calnolor.hyshortpay.utils.ActivityHelper;
import com.calnolor.hyshortpay.utils.ClickGuard;
import com.calnolor.hyshortpay.utils.FaceValueFormatter;

public class PhoneCardPaymentActivity extends LogicPhoneCardPaymentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heepay_activity_phone_card_payment);
        ActivityHelper.register(this);
        // initListeners uses the views found in initViews, and initData sets the adapter that
        // triggers onItemSelected, so this order after setContentView must be kept.
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void initViews() {

        // Each cast assumes the layout holds that widget type under the id; otherwise a
        // ClassCastException is thrown, or the field stays null until initListeners dereferences
        // it.
        slPageContent = (ScrollView) findViewById(R.id.slPageContent);
        icProductInfo = findViewById(R.id.icProductInfo);
        llFaceValue = (LinearLayout) findViewById(R.id.llFaceValue);
        spServiceProvider = (Spinner) findViewById(R.id.spServiceProvider);
        spFaceValue = (Spinner) findViewById(R.id.spFaceValue);
        etPhoneCardNum = (EditText) findViewById(R.id.etPhoneCardNum);
        etPhoneCardPwd = (EditText) findViewById(R.id.etPhoneCardPwd);
        ibPhoneCardNumDel = (ImageButton) findViewById(R.id.ibPhoneCardNumDel);
        ibPhoneCardPwdDel = (ImageButton) findViewById(R.id.ibPhoneCardPwdDel);
        btnPhoneCardPayment = (Button) findViewById(R.id.btnPhoneCardPayment);
    }

    @Override
    protected void initListeners() {

        ClickGuard.adjustForKeyboard(this, slPageContent);
        // 设置清空的监听事件
        etPhoneCardNum.addTextChangedListener(this);
        // One TextWatcher serves both fields, so afterTextChanged checks both rather than the
        // Editable it receives.
        etPhoneCardPwd.addTextChangedListener(this);
        ibPhoneCardNumDel.setOnClickListener(this);
        ibPhoneCardPwdDel.setOnClickListener(this);
        // 下拉框的选择事件
        spServiceProvider.setOnItemSelectedListener(this);
        // Every listener, the spinner's included, is attached before initData sets the spinner
        // adapter, so the first automatic selection is delivered.
        btnPhoneCardPayment.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        /* 是否显示ACTIONBAR标题栏 */
        if (hasIntentExtra("phone_card_pay")) {
            // Any phone_card_pay extra, whatever its value, passes false as the first
            // setupTitleBar argument; without it true is passed.
            setupTitleBar(false, getResources().getString(R.string.phone_card_payment), -1);
        } else {
            setupTitleBar(true, getResources().getString(R.string.phone_card_payment), -1);
        }

        /* 处理handler */
        phoneCardHandler = new PhoneCardHandler(this);
        /* 产品名称,金额 */
        ((CustomTextView) icProductInfo.findViewById(R.id.ctProductName)).setText(ShortPayManager
                .getInstance().getProductName());
        ((CustomTextView) icProductInfo.findViewById(R.id.ctProductMoney)).setText("¥"
                + ShortPayManager.getInstance().getProductPrice() + "元");

        // 初始化运营商下拉框
        if (ShortPayManager.getInstance().getPhoneCardIds() == null) {
            // Without card ids no adapter is set, so onItemSelected never indexes a null array.
            toastUtils.show(this, "话费卡相关数据获取失败,稍后请重试!");
        } else {
            // Item i is card id i after formatting, so a spinner position maps straight back to
            // getPhoneCardIds().
            serviceProviderItems = new String[ShortPayManager.getInstance().getPhoneCardIds().length];
            // The ids are fetched again on each pass, and the Integer.valueOf(...).intValue()
            // round trip gives back the same int for FaceValueFormatter.format.
            for (int i = 0; i < ShortPayManager.getInstance().getPhoneCardIds().length; i++) {
                serviceProviderItems[i] = FaceValueFormatter.format(Integer.valueOf(
                        ShortPayManager.getInstance().getPhoneCardIds()[i].intValue()).intValue());
            }
            // SpinnerTextAdapter lists the formatted ids in array order, so row positions match
            // getPhoneCardIds() indexes.
            serviceProviderAdapter = new SpinnerTextAdapter(this,
                    R.layout.heepay_simple_spinner_list_item, serviceProviderItems);
            // Setting the adapter lets the spinner select position 0 and call onItemSelected, so
            // the first card id is requested here.
            spServiceProvider.setAdapter(serviceProviderAdapter);
        }
    }

    @Override
    public void onClick(View v) {

        // A click that ClickGuard reports as fast is ignored before any branch runs.
        if (ClickGuard.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.ibPhoneCardNumDel) {
            // Setting null text fires afterTextChanged, which hides this clear button again.
            etPhoneCardNum.setText(null);
        } else if (id == R.id.ibPhoneCardPwdDel) {
            etPhoneCardPwd.setText(null);
        } else if (id == R.id.btnPhoneCardPayment) {
            // The selected position is passed to validateInput; it is the same index used into
            // getPhoneCardIds().
            int position = spServiceProvider.getSelectedItemPosition();
            // submitPayment runs only when validateInput accepts the selected position; otherwise
            // nothing is submitted.
            if (validateInput(position)) {
                submitPayment();
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // payType holds the card id at the selected position, the same value passed to
        // requestCardInfo.
        payType = ShortPayManager.getInstance().getPhoneCardIds()[position];
        // This runs only after initData set an adapter, which it does only when getPhoneCardIds()
        // is not null.
        requestCardInfo(payType);
    }

    /**
     * Nothing is reset here, so payType keeps the last selected card id.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Only afterTextChanged does work; the other two TextWatcher callbacks are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A field with at least one character shows its clear button; emptying it, by typing or by
        // the button, hides it.
        if (TextUtils.isEmpty(etPhoneCardNum.getText())) {
            ibPhoneCardNumDel.setVisibility(View.GONE);
        } else {
            ibPhoneCardNumDel.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(etPhoneCardPwd.getText())) {
            ibPhoneCardPwdDel.setVisibility(View.GONE);
        } else {
            ibPhoneCardPwdDel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any toast still showing; the two arrays are then dropped.
        toastUtils.dismiss();
        if (serviceProviderItems != null) {
            serviceProviderItems = null;
        }
        if (faceValues != null) {
            faceValues = null;
        }
    }
}
