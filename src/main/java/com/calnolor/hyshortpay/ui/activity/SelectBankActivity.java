/*
 * Lets the user pick a bank card for quick payment. Tabs switch cardType between savings (0) and
 * credit (1) and refresh the list. A tapped row stores a bank code on ShortPayManager, then either
 * queries bank inputs when isCardListEmpty is true, or opens the savings or credit payment screen
 * for a bound card. The add-card button drops the bound-card list and refreshes with cardsLoaded
 * false. The title setting view toggles the adapter's edit mode.
 */
package com.calnolor.hyshortpay.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.api.ShortPayManager;
import com.calnolor.hyshortpay.entity.ShortPayBankInfo;
import com.calnolor.hyshortpay.ui.activity.logic.LogicSelectBankActivity;
import com.calnolor.hyshortpay.utils.ActivityHelper;
import com.calnolor.hyshortpay.utils.AnimationHelper;
import com.calnolor.hyshortpay.utils.ClickGuard;
import com.calnolor.hyshortpay.utils.LogUtils;

/**
 * 快捷支付——选择银行卡
 */
public class SelectBankActivity extends LogicSelectBankActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heepay_activity_select_bank);
        ActivityHelper.register(this);
        // initListeners and initData rely on the views bound in initViews, so this order after
        // setContentView must be kept.
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void initViews() {

        // Each cast assumes the layout holds that widget type under the id; a mismatch throws
        // ClassCastException.
        rgBankListTabs = (RadioGroup) findViewById(R.id.rgBankListTabs);
        rbSavingsCard = (RadioButton) findViewById(R.id.rbSavingsCard); // 储蓄卡
        rbCreditCard = (RadioButton) findViewById(R.id.rbCreditCard); // 信用卡
        // 设置底色
        rbSavingsCard.setBackgroundColor(getResources().getColor(
                R.color.list_background_white));
        lvBankList = (ListView) findViewById(R.id.lvBankList);
        btnAddBankCard = (Button) findViewById(R.id.btnAddBankCard); // 增加按钮
    }

    @Override
    protected void initListeners() {

        // 监听tab的切换 监听listview的点击事件 监听“增加其他的银行卡”按钮的点击事件
        rgBankListTabs.setOnCheckedChangeListener(this);
        // The activity handles both row taps and the add-card button itself.
        lvBankList.setOnItemClickListener(this);
        btnAddBankCard.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // With no mark extra the title bar is not set up here. Mark 1 gives the plain title, and
        // any other mark adds a setting view whose taps reach onClick.
        if (hasIntentExtra("mark")) {
            if (getIntent().getExtras().getInt("mark") == 1) {
                setupTitleBar(true, getResources().getString(R.string.select_bank), -1);
            } else {
                setupTitleBar(true, getResources().getString(R.string.select_bank), 1);
                titleSettingView.setOnClickListener(this);
            }
        }

        messageHandler = new BankHandler(this);
        // cardsLoaded is true for the first refreshBankList call; only the add-card button sets it
        // false before refreshing again.
        cardsLoaded = true;
        refreshBankList();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // A tab change that ClickGuard reports as fast is ignored before cardType or colors
        // change.
        if (ClickGuard.isFastClick()) {
            return;
        }

        // The selected tab gets list_background_white and the other layout_background, then the
        // list is rebuilt for the new cardType.
        if (checkedId == R.id.rbSavingsCard) {
            cardType = 0; // 储蓄卡
            // 修改底色
            rbSavingsCard.setBackgroundColor(getResources().getColor(R.color.list_background_white));
            rbCreditCard.setBackgroundColor(getResources().getColor(R.color.layout_background));
            refreshBankList();
        } else if (checkedId == R.id.rbCreditCard) {
            cardType = 1; // 信用卡
            // 修改底色
            rbSavingsCard.setBackgroundColor(getResources().getColor(R.color.layout_background));
            rbCreditCard.setBackgroundColor(getResources().getColor(R.color.list_background_white));
            refreshBankList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Fast repeated row taps are dropped before any bank code is stored.
        if (ClickGuard.isFastClick()) {
            return;
        }

        // 两种情况，第一是显示没有添加银行卡页面，第二是显示已经添加过银行卡的页面
        // ---情况一
        if (isCardListEmpty()) {
            // With no cards listed, the position indexes listedBankCodes, whose entries are bank codes
            // parsed as integers.
            ShortPayManager.getInstance().setBankCode(Integer.valueOf(listedBankCodes[position]).intValue());
            // The bank code set on the singleton just above is what queryBankInputs works from for
            // this row.
            queryBankInputs();
        }
        // ---------------情况二--------------------
        else {
            // In this branch position indexes bankInfoList, the bound cards shown in the list.
            ShortPayBankInfo bankInfo = bankInfoList.get(position);
            // The chosen card's bank code and name are stored on the singleton as well as passed
            // in the bundle.
            ShortPayManager.getInstance().setBankCode(bankInfo.getBankCode());
            Bundle bundle = new Bundle();
            // bank_code and bank_card_num are the extras SavingCardPaymentActivity reads for its
            // icon, bank name and card digits.
            bundle.putInt("bank_code", bankInfo.getBankCode());
            bundle.putString("bank_card_num", bankInfo.getCardNumber());
            ShortPayManager.getInstance().setBankName(bankInfo.getBankName());
            LogUtils.info("-------SelectBankActivity--bank_code:"
                    + bankInfo.getBankCode());
            LogUtils.info("-------SelectBankActivity--bank_card_num:"
                    + bankInfo.getCardNumber());
            LogUtils.info("onItemClick:" + bankInfo.getBankName());
            // 卡类型0为储蓄卡1为信用卡
            if (bankInfo.getCardType() == 0) {
                // Card type 0 opens the savings screen and every other value opens the credit
                // screen; this activity closes after either.
                openActivity(SavingCardPaymentActivity.class, bundle);
                closeActivity();
            } else {
                openActivity(CreditCardPaymentActivity.class, bundle);
                closeActivity();
            }
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btnAddBankCard) {
            // The bound cards are removed both from this list and from the singleton before
            // refreshBankList runs with cardsLoaded false.
            bankInfoList = null;
            ShortPayManager.getInstance().getBoundCards().clear();
            btnAddBankCard.setVisibility(View.GONE);
            cardsLoaded = false; // 切换显示页面
            refreshBankList();
        } else if (id == R.id.tvTitleSetting) {
            // Each tap flips editMode. Entering it sets the title text and fades the add button
            // in; leaving it sets the other text and fades the button out.
            bankInfoAdapter.editMode = !bankInfoAdapter.editMode;
            if (bankInfoAdapter.editMode) {
                titleSettingView.setText("完成");
                new AnimationHelper().fadeIn(btnAddBankCard, 500L, 0L);
            } else {
                titleSettingView.setText("编辑");
                new AnimationHelper().fadeOut(btnAddBankCard, 500L, 0L);
            }
            // notifyDataSetChanged redraws the rows so they reflect the new editMode flag.
            bankInfoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        toastUtils.dismiss();
        // The two lists are cleared before being dropped, while the array fields are only set to
        // null.
        if (filteredBanks != null) {
            filteredBanks.clear();
            filteredBanks = null;
        }
        if (bankInfoList != null) {
            bankInfoList.clear();
            bankInfoList = null;
        }
        if (bankCodes != null) {
            bankCodes = null;
        }
        if (listedBankCodes != null) {
            listedBankCodes = null;
        }
        if (bankIconsLarge != null) {
            bankIconsLarge = null;
        }
        if (bankNames != null) {
            bankNames = null;
        }
    }
}
