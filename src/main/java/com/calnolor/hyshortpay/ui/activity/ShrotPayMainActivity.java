/*
 * Shows a menu of four pay-type rows and opens the matching payment screen when a row is tapped.
 * onCreate loads the layout, registers the activity with ActivityHelper, then runs initViews,
 * initListeners and initData in that order. The rows must be found before listeners are attached,
 * and initData then decides which rows stay visible. The bank-card and U-card rows depend on codes
 * in the comma-separated pay-type string from ShortPayManager. The phone-card and game-card rows
 * depend only on whether their id lists are non-null. Back goes through askBeforeLeaving instead
 * of simply closing the menu.
 */
package com.calnolor.hyshortpay.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.api.ShortPayManager;
import com.calnolor.hyshortpay.entity.ApiResult;
import com.calnolor.hyshortpay.ui.base.BaseActivity;
import com.calnolor.hyshortpay.utils.ActivityHelper;
import com.calnolor.hyshortpay.utils.ClickGuard;

import java.util.Arrays;
import java.util.List;

/**
 * The pay-type menu for an order with several pay types: one row per type the order offers.
 */
public class ShrotPayMainActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llMainBankCardPay;
    private LinearLayout llMainUCardPay;
    private LinearLayout llMainPhoneCardPay;
    private LinearLayout llMainGameCardPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById looks the rows up in it.
        setContentView(R.layout.heepay_activity_main);
        ActivityHelper.register(this);
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void initViews() {
        llMainBankCardPay = (LinearLayout) findViewById(R.id.llMainBankCardPay);
        llMainUCardPay = (LinearLayout) findViewById(R.id.llMainUCardPay);
        llMainPhoneCardPay = (LinearLayout) findViewById(R.id.llMainPhoneCardPay);
        llMainGameCardPay = (LinearLayout) findViewById(R.id.llMainGameCardPay);
    }

    @Override
    protected void initListeners() {
        llMainBankCardPay.setOnClickListener(this);
        llMainUCardPay.setOnClickListener(this);
        llMainPhoneCardPay.setOnClickListener(this);
        llMainGameCardPay.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setupTitleBar(false, getResources().getString(R.string.service_sdk_name), -1);
        String payTypes = ShortPayManager.getInstance().getPayTypes();
        // A null pay-type string becomes an empty list, which hides both code-driven rows.
        // Otherwise the string is split on commas: "10,18" gives ["10", "18"], and both rows below
        // show.
        List<String> types = Arrays.asList(payTypes == null ? new String[0] : payTypes.split(","));
        // contains compares whole entries, so a list holding only "118" leaves this row hidden.
        llMainBankCardPay.setVisibility(types.contains("18") ? View.VISIBLE : View.GONE);
        llMainUCardPay.setVisibility(types.contains("10") ? View.VISIBLE : View.GONE);
        // These two rows ignore the pay-type string: a non-null id list shows its row even when
        // the list is empty.
        llMainPhoneCardPay.setVisibility(ShortPayManager.getInstance().getPhoneCardIds() != null ? View.VISIBLE : View.GONE);
        llMainGameCardPay.setVisibility(ShortPayManager.getInstance().getGameCardIds() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A tap that the guard reports as too fast is dropped before any screen is opened.
        if (ClickGuard.isFastClick()) {
            return;
        }
        int id = v.getId();
        // Dispatch is by view id; a view with any other id does nothing.
        if (id == R.id.llMainBankCardPay) {
            openActivity(BankCardPaymentActivity.class);
        } else if (id == R.id.llMainUCardPay) {
            openActivity(UcardPaymentActivity.class);
        } else if (id == R.id.llMainPhoneCardPay) {
            openActivity(PhoneCardPaymentActivity.class);
        } else if (id == R.id.llMainGameCardPay) {
            openActivity(GameCardPaymentActivity.class);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu is the plugin's first page: Back asks before leaving the plugin.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return askBeforeLeaving();
        }
        // Other keys keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected ApiResult getPayInfo() {
        // Both this method and queryAuthInfo return null, because nothing on this menu builds pay
        // or auth data itself.
        return null;
    }

    @Override
    protected ApiResult queryAuthInfo() {
        return null;
    }
}
