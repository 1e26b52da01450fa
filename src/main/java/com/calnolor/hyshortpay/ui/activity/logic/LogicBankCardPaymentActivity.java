/*
 * Holds the shared state and the message handling for the bank-card payment screen, whose subclass
 * sets up the views. When the quick-payment check of the order finishes, PaymentHandler gets one
 * of two messages. On success it stores the order's bank codes, user id and bound cards in
 * ShortPayManager and opens SelectBankActivity; on failure it shows the error text as a toast.
 * Back calls askBeforeLeaving only when the screen carries the "short_pay" extra.
 */
package com.calnolor.hyshortpay.ui.activity.logic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.calnolor.hyshortpay.api.ShortPayManager;
import com.calnolor.hyshortpay.entity.ApiResult;
import com.calnolor.hyshortpay.entity.OrderInfo;
import com.calnolor.hyshortpay.ui.activity.SelectBankActivity;
import com.calnolor.hyshortpay.ui.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Bank-card payment: the quick-payment row checks the order again, keeps its banks and the user's
 * bound cards, then opens the bank and card choice.
 */
public abstract class LogicBankCardPaymentActivity extends BaseActivity implements View.OnClickListener {
    protected ScrollView dspPageContent;
    protected View dspProductInfo;
    protected LinearLayout llQuickPayment;
    protected LinearLayout llOnLineBanking;
    protected PaymentHandler pagePaymentHandler;
    protected List<String> bankItemCache;
    protected List<Integer> bankIconCache;
    /**
     * A new Bundle is built on every successful check, and it carries only the mark value 1 to
     * SelectBankActivity.
     */
    protected Bundle cachedBundle;

    @Override
    protected ApiResult getPayInfo() {
        return null;
    }

    @Override
    protected ApiResult queryAuthInfo() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opened straight from the welcome screen ("short_pay"), Back asks before leaving the plugin.
        if (hasIntentExtra("short_pay") && keyCode == KeyEvent.KEYCODE_BACK) {
            return askBeforeLeaving();
        }
        // Without the "short_pay" extra, or for any key other than Back, the default handling
        // runs.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 4115: the order's bank codes, user and bound cards are stored and SelectBankActivity opens
     * (mark 1); 4116: the error is shown.
     */
    public class PaymentHandler extends Handler {
        private WeakReference<LogicBankCardPaymentActivity> activityRef;

        public PaymentHandler(LogicBankCardPaymentActivity activity) {
            activityRef = new WeakReference<LogicBankCardPaymentActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the reference has been cleared are dropped without
            // touching the screen.
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 4115:
                    // For this code msg.obj must be an OrderInfo; any other object makes the cast
                    // fail.
                    OrderInfo orderInfo = (OrderInfo) msg.obj;
                    ShortPayManager manager = ShortPayManager.getInstance();
                    manager.setBankCodes(orderInfo.getBankCodes());
                    manager.setUserId(orderInfo.getUserId());
                    // Clearing first replaces the bound-card list instead of appending to it, so
                    // cards from an earlier check are not listed twice.
                    manager.getBoundCards().clear();
                    manager.getBoundCards().addAll(orderInfo.getBoundCards());
                    cachedBundle = new Bundle();
                    cachedBundle.putInt("mark", 1);
                    openActivity(SelectBankActivity.class, cachedBundle);
                    break;
                case 4116:
                    // For this code msg.obj carries the error text that is shown.
                    toastUtils.show(getApplicationContext(), msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    }
}
