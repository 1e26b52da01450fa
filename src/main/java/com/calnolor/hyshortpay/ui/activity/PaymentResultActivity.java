/*
 * Shows the outcome of a payment. initData fills the product name, price, transaction number and
 * paid amount from the ShortPayManager singleton, then showPaymentStatus decides what the status
 * views show. The return button finishes with a result and closes every activity registered
 * through ActivityHelper. onDestroy clears the stored payment return info.
 */
package com.calnolor.hyshortpay.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.api.ShortPayManager;
import com.calnolor.hyshortpay.ui.activity.logic.LogicPaymentResultActivity;
import com.calnolor.hyshortpay.ui.widget.CustomTextView;
import com.calnolor.hyshortpay.utils.ActivityHelper;
import com.calnolor.hyshortpay.utils.ClickGuard;

public class PaymentResultActivity extends LogicPaymentResultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heepay_activity_payment_result);
        ActivityHelper.register(this);
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void initViews() {
        // productInfoView is a plain View; initData looks up the product name and money text views
        // inside it.
        productInfoView = findViewById(R.id.icProductInfo);
        statusImage = (ImageView) findViewById(R.id.ivPayResult); // 成功或者失败图片标识标题支付结果
        statusText = (TextView) findViewById(R.id.tvPayResult); // 支付结果的文字显示标题
        successLayout = (LinearLayout) findViewById(R.id.llPaySuccess);
        transactionNoText = (CustomTextView) findViewById(R.id.tvTransactionFlowNum); // 交易流水号
        amountText = (TextView) findViewById(R.id.tvActualPaymentAmount); // 实付金额
        tipText = (TextView) findViewById(R.id.tvAsynchronousPrompt); // 异步的提示语
        failedLayout = (LinearLayout) findViewById(R.id.llPayFailed);
        failedPromptText = (TextView) findViewById(R.id.tvFailedPrompt); // 支付失败的提示语
        backButton = (Button) findViewById(R.id.btnReturnAccount); // 返回账户充值的按钮
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        setupTitleBar(false, getResources().getString(R.string.service_sdk_name), -1);
        resultHandler = new ResultHandler(this);
        /* 产品名称,金额 */
        ((CustomTextView) productInfoView.findViewById(R.id.ctProductName)).setText(ShortPayManager
                .getInstance().getProductName());
        ((CustomTextView) productInfoView.findViewById(R.id.ctProductMoney)).setText("¥"
                + ShortPayManager.getInstance().getProductPrice() + "元");
        transactionNoText.setText(ShortPayManager.getInstance().getTransactionNo());
        // The paid amount reuses the product price with the same prefix and suffix as the product
        // info block.
        amountText.setText("¥" + ShortPayManager.getInstance().getProductPrice() + "元");
        // showPaymentStatus runs last, after every text field above has been filled.
        showPaymentStatus();
    }

    @Override
    public void onClick(View v) {

        // Fast repeated taps on the return button are dropped.
        if (ClickGuard.isFastClick()) {
            return;
        }

        if (v.getId() == R.id.btnReturnAccount) {
            // finishWithResult runs first, then finishAll closes every activity registered with
            // ActivityHelper, including this one, which registered itself in onCreate.
            finishWithResult();
            ActivityHelper.finishAll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the return info on destroy keeps a later payment from finding this result still
        // stored in the singleton.
        ShortPayManager.getInstance().setPaymentReturnInfo(null);
        toastUtils.dismiss();
    }

}
