/*
 * Builds the game-card payment screen on top of LogicGameCardPaymentActivity. onCreate inflates
 * the layout, registers with ActivityHelper, then binds views, attaches listeners and loads data.
 * Card ids from the ShortPayManager singleton fill the service-provider spinner, and each
 * selection requests card info for the matching id. The card number and password fields show or
 * hide their clear buttons as text changes. The pay button submits only after validateInput
 * passes, with the activity itself acting as listener for clicks, text changes and spinner
 * selections.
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
import com.calnolor.hyshortpay.ui.adapter.DropDownTextAdapter;
import com.calnolor.hyshortpay.ui.activity.logic.LogicGameCardPaymentActivity;
import com.calnolor.hyshortpay.ui.widget.CustomTextView;
import com.calnolor.hyshortpay.utils.ActivityHelper;
import com.calnolor.hyshortpay.utils.ClickGuard;
import com.calnolor.hyshortpay.utils.FaceValueFormatter;

public class GameCardPaymentActivity extends LogicGameCardPaymentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heepay_activity_game_card_payment);
        ActivityHelper.register(this);
        // initListeners dereferences the views found in initViews, and initData sets the spinner
        // adapter that fires onItemSelected, so these three calls must stay in this order after
        // setContentView.
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void initViews() {

        // Each cast assumes the layout holds a widget of that type under the id; a different type
        // throws ClassCastException, and an absent id leaves the field null for initListeners to
        // dereference.
        slPageContent = (ScrollView) findViewById(R.id.slPageContent);
        // icProductInfo is kept as a plain View because initData looks up the product name and
        // money text views inside it.
        icProductInfo = findViewById(R.id.icProductInfo);
        llFaceValue = (LinearLayout) findViewById(R.id.llFaceValue);
        spServiceProvider = (Spinner) findViewById(R.id.spServiceProvider);
        spFaceValue = (Spinner) findViewById(R.id.spFaceValue);
        etGameCardNum = (EditText) findViewById(R.id.etGameCardNum);
        etGameCardPwd = (EditText) findViewById(R.id.etGameCardPwd);
        ibGameCardNumDel = (ImageButton) findViewById(R.id.ibGameCardNumDel);
        ibGameCardPwdDel = (ImageButton) findViewById(R.id.ibGameCardPwdDel);
        btnGameCardPayment = (Button) findViewById(R.id.btnGameCardPayment);
    }

    @Override
    protected void initListeners() {

        ClickGuard.adjustForKeyboard(this, slPageContent);
        // The spinner listener is attached before initData sets the adapter, so the first
        // automatic selection reaches onItemSelected.
        spServiceProvider.setOnItemSelectedListener(this);
        // Both edit texts share one TextWatcher, which is why afterTextChanged re-checks both
        // fields instead of using its Editable argument.
        etGameCardNum.addTextChangedListener(this);
        etGameCardPwd.addTextChangedListener(this);
        ibGameCardNumDel.setOnClickListener(this);
        ibGameCardPwdDel.setOnClickListener(this);
        btnGameCardPayment.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        /* 是否显示ACTIONBAR标题栏 */
        if (hasIntentExtra("game_card_pay")) {
            // Any game_card_pay extra, whatever its value, passes false as the first setupTitleBar
            // argument; without the extra true is passed.
            setupTitleBar(false, getResources().getString(R.string.game_card_payment), -1);
        } else {
            setupTitleBar(true, getResources().getString(R.string.game_card_payment), -1);
        }

        /* 处理handler */
        handler = new GameCardHandler(this);
        /* 产品名称,金额 */
        ((CustomTextView) icProductInfo.findViewById(R.id.ctProductName)).setText(ShortPayManager
                .getInstance().getProductName());
        ((CustomTextView) icProductInfo.findViewById(R.id.ctProductMoney)).setText("¥"
                + ShortPayManager.getInstance().getProductPrice() + "元");

        // 初始化运营商下拉框
        if (ShortPayManager.getInstance().getGameCardIds() == null) {
            // Without card ids no adapter is set, so the spinner stays empty and onItemSelected
            // never indexes a null array.
            toastUtils.show(this, "话费卡相关数据获取失败,稍后请重试!");
        } else {
            // Item i is card id i after formatting, so a spinner position maps straight back to
            // the same index in getGameCardIds().
            serviceProviderItems = new String[ShortPayManager.getInstance().getGameCardIds().length];
            // getGameCardIds() is fetched again on each pass, and the
            // Integer.valueOf(...).intValue() round trip yields the same int, so
            // FaceValueFormatter.format receives the raw card id.
            for (int i = 0; i < ShortPayManager.getInstance().getGameCardIds().length; i++) {
                serviceProviderItems[i] = FaceValueFormatter.format(Integer.valueOf(
                        ShortPayManager.getInstance().getGameCardIds()[i].intValue()).intValue());
            }
            // The adapter is built over serviceProviderItems, so spinner rows appear in the same
            // order as the card ids.
            serviceProviderAdapter = new DropDownTextAdapter(this,
                    R.layout.heepay_simple_spinner_list_item, serviceProviderItems);
            // Setting the adapter lets the spinner select position 0 and call onItemSelected, so
            // card info for the first card id is requested here.
            spServiceProvider.setAdapter(serviceProviderAdapter);
        }

    }

    @Override
    public void onClick(View v) {

        // A click that ClickGuard reports as fast is dropped before any branch runs.
        if (ClickGuard.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.ibGameCardNumDel) {
            // Setting null text fires afterTextChanged, which then hides this clear button.
            etGameCardNum.setText(null);
        } else if (id == R.id.ibGameCardPwdDel) {
            etGameCardPwd.setText(null);
        } else if (id == R.id.btnGameCardPayment) {
            // Payment is submitted only when validateInput returns true; a false result leaves the
            // form as it is.
            if (validateInput()) {
                submitPayment();
            }
        }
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

        // Each clear button shows only while its field has text: typing one digit into the card
        // number shows ibGameCardNumDel, and deleting it hides it again.
        if (TextUtils.isEmpty(etGameCardNum.getText())) {
            ibGameCardNumDel.setVisibility(View.GONE);
        } else {
            ibGameCardNumDel.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(etGameCardPwd.getText())) {
            ibGameCardPwdDel.setVisibility(View.GONE);
        } else {
            ibGameCardPwdDel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // This runs only after initData set an adapter, which happens only when the ids are not
        // null, so indexing getGameCardIds() here does not meet a null array.
        requestCardInfo(ShortPayManager.getInstance().getGameCardIds()[position].intValue());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any toast this screen left showing once the superclass teardown has run.
        toastUtils.dismiss();
        if (serviceProviderItems != null) {
            serviceProviderItems = null;
        }
        if (faceValues != null) {
            faceValues = null;
        }
    }

}
