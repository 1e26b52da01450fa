/*
 * Shows the list of banks for online banking payment. initData sets the title bar and
 * OnLineBankingHandler and lets loadBanks fill the list. The activity is the list's item-click
 * listener. A tapped row is turned into a three-digit bank code and passed to startBankPayment.
 */
package com.calnolor.hyshortpay.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.api.ShortPayManager;
import com.calnolor.hyshortpay.ui.activity.logic.LogicOnLineBankingPaymentActivity;
import com.calnolor.hyshortpay.utils.ActivityHelper;
import com.calnolor.hyshortpay.utils.ClickGuard;

public class OnLineBankingPaymentActivity extends LogicOnLineBankingPaymentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heepay_activity_online_banking_payment);
        ActivityHelper.register(this);
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void initViews() {
        lvBankList = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void initListeners() {
        lvBankList.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        setupTitleBar(true, getResources().getString(R.string.online_banking_payment), -1);
        handler = new OnLineBankingHandler(this);
        loadBanks();
    }

    /**
     * The list position indexes the comma-separated getSupportedBanks(), so list order must match
     * the order of codes in that string.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Fast repeated taps are dropped before any code is parsed.
        if (ClickGuard.isFastClick()) {
            return;
        }

        String codes[] = ShortPayManager.getInstance().getSupportedBanks().split(",");
        // Math.abs turns a negative entry into its positive value, so "-5" becomes 5 and then
        // "005". An entry that is not an integer makes Integer.valueOf throw
        // NumberFormatException.
        int bankCode = Math.abs(Integer.valueOf(codes[position]).intValue());
        // 银行代码补足三位
        String paddedCode = String.valueOf(bankCode);
        // Pads the code to three digits: 7 becomes "007", 42 becomes "042"; 101 stays "101".
        if (bankCode < 10)
            paddedCode = "00" + bankCode;
        else if (bankCode < 100) {
            paddedCode = "0" + bankCode;
        }
        startBankPayment(paddedCode);
    }
}
