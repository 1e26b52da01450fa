/*
 * Drives an HY bank payment from the SDK's PaymentManager through the plugin's screens. A helper
 * adds an order to the test gateway, gives the manager the matching comma-separated payUrl, and
 * starts the channel. It then follows the welcome screen to the phone-card screen. The pay
 * callback only records finishPay as a result code and message, which each test compares after
 * either paying or backing out.
 */
package com.branefen.jjyx.mvc.presenter;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;

import com.branefen.jjyx.activity.PayActivity;
import com.branefen.jjyx.bean.JjPayResult;
import com.branefen.jjyx.bean.Order;
import com.branefen.jjyx.bean.PayData;
import com.branefen.jjyx.mvc.callback.PayPresenterCallback;
import com.calnolor.hyshortpay.PluginTestBase;
import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.ui.activity.PaymentResultActivity;
import com.calnolor.hyshortpay.ui.activity.PhoneCardPaymentActivity;
import com.calnolor.hyshortpay.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** The SDK's HY bank channel starts the plugin, and its result finishes or cancels the order. */
public class HyBankPayTest extends PluginTestBase {

    /**
     * Holds the last finishPay as "code message"; it stays null if the order never ends.
     */
    private String finished;

    private final PayPresenterCallback payDialog = new PayPresenterCallback() {
        public void hideLoading() {
        }

        public void finishPay(JjPayResult payResult, String msg) {
            finished = payResult.getResultCode() + " " + msg;
        }

        public void showOrder(Order order) {
        }

        public void showMessage(String msg) {
        }

        public void openPayUrl(String payUrl, String finishUrl) {
        }

        public void showError(String message) {
        }

        public void openWapPayUrl(String payUrl, String finishUrl) {
        }
    };

    private PhoneCardPaymentActivity startHyBankPay(String token) {
        // The token, the number 7 and "B-" plus the token here are the same three values the
        // manager's payUrl is set to below.
        gateway.addOrder(token, 7, "B-" + token, "14", "Gold", "10", USER);
        PaymentManager manager = new PaymentManager(Robolectric.buildActivity(PayActivity.class).setup().get(),
                new PayData(), payDialog, new JjPayResult());
        // Set directly as "token,7,B-token", so for "hyPaid" it is "hyPaid,7,B-hyPaid".
        manager.payUrl = token + ",7,B-" + token;
        manager.startHyBankPay();
        follow(WelcomeActivity.class);
        final PhoneCardPaymentActivity pay = follow(PhoneCardPaymentActivity.class);
        // Returns only once the face-value row is visible, so the tests type and click on a screen
        // that has finished loading.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.findViewById(R.id.llFaceValue).getVisibility() == View.VISIBLE;
            }
        });
        return pay;
    }

    @Test
    public void aPaidPluginPaymentFinishesTheOrder() {
        PhoneCardPaymentActivity pay = startHyBankPay("hyPaid");
        type(pay, R.id.etPhoneCardNum, "123456789012345");
        type(pay, R.id.etPhoneCardPwd, "12345678");
        click(pay, R.id.btnPhoneCardPayment);
        // Marks the order paid only after the gateway records pay type 14 for it, which shows that
        // the card submission arrived.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gateway.payType("hyPaid") == 14;
            }
        });
        gateway.setPaid("hyPaid");
        // Leaving the result screen through the return-to-account button is the step expected to
        // deliver finishPay with code 4.
        click(follow(PaymentResultActivity.class), R.id.btnReturnAccount);
        assertEquals("4 订单完成", finished);
    }

    @Test
    public void leavingThePluginCancelsTheOrder() {
        PhoneCardPaymentActivity pay = startHyBankPay("hyLeft");
        // The back key opens an exit dialog; confirming it through tvExitEnter should end the
        // order with code 5.
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tvExitEnter).performClick();
        assertEquals("5 订单取消", finished);
    }
}
