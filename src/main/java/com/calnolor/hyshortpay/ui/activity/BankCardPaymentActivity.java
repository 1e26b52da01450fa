/*
 * Shows the bank card payment choice screen with the product name and price taken from the
 * ShortPayManager singleton, and two entries: quick payment and online banking. onCreate runs
 * setContentView, registration, initViews, bindListeners and initData in that order, because each
 * step uses views or fields the one before it set. A tap on the quick payment entry passes the
 * page handler to checkAuthStatus. onDestroy releases caches held by the parent class once the
 * parent teardown has run.
 */
package com.calnolor.hyshortpay.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.api.ShortPayManager;
import com.calnolor.hyshortpay.ui.activity.logic.LogicBankCardPaymentActivity;
import com.calnolor.hyshortpay.ui.widget.CustomTextView;
import com.calnolor.hyshortpay.utils.ActivityHelper;
import com.calnolor.hyshortpay.utils.ClickGuard;

/**
 * Short payment list: auth and online.
 */
public class BankCardPaymentActivity extends LogicBankCardPaymentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heepay_activity_bank_card_payment);
        ActivityHelper.register(this);
        initViews();
        bindListeners();
        initData();
    }

    @Override
    protected void initViews() {
        dspPageContent = (ScrollView) findViewById(R.id.slPageContent);
        dspProductInfo = findViewById(R.id.icProductInfo);
        llQuickPayment = (LinearLayout) findViewById(R.id.llQuickPayment);
        llOnLineBanking = (LinearLayout) findViewById(R.id.llOnLineBanking);
    }

    @Override
    protected void bindListeners() {
        ClickGuard.adjustForKeyboard(this, dspPageContent);
        llQuickPayment.setOnClickListener(this);
        llOnLineBanking.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Created before any click can arrive, because onClick passes this same handler to
        // checkAuthStatus.
        pagePaymentHandler = new PaymentHandler(this);

        // Both branches set the same title text; only the first setupTitleBar argument changes,
        // false when the intent carries a "short_pay" extra.
        if (hasIntentExtra("short_pay")) {
            setupTitleBar(false, getResources().getString(R.string.bank_card_payment), -1);
        } else {
            setupTitleBar(true, getResources().getString(R.string.bank_card_payment), -1);
        }

        CustomTextView ctProductName = (CustomTextView) dspProductInfo
                .findViewById(R.id.ctProductName);
        ctProductName.setText(ShortPayManager.getInstance().getProductName());

        CustomTextView ctProductMoney = (CustomTextView) dspProductInfo
                .findViewById(R.id.ctProductMoney);
        // The price goes in exactly as ShortPayManager returns it, between the yuan sign and 元,
        // with no formatting here.
        ctProductMoney.setText("¥" + ShortPayManager.getInstance().getProductPrice() + "元");

    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick())
            return;

        // Only the quick payment entry acts here; the online banking entry uses this same listener
        // but matches no branch.
        if (v.getId() == R.id.llQuickPayment) {
            checkAuthStatus(pagePaymentHandler);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        toastUtils.dismiss();

        // Inherited caches are cleared and dropped after the parent teardown, so the finished
        // activity no longer holds their contents.
        if (bankItemCache != null) {
            bankItemCache.clear();
            bankItemCache = null;
        }

        if (bankIconCache != null) {
            bankIconCache.clear();
            bankIconCache = null;
        }

        if (bankCodes != null) {
            bankCodes = null;
        }

        if (cachedBundle != null) {
            cachedBundle = null;
        }
    }

}
