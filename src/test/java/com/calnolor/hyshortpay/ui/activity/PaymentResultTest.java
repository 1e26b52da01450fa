/*
 * Tests the payment plugin from submit to the answer its caller gets, on top of PluginTestBase.
 * Each test seeds or starts an order, drives the plugin's screens with type and click, and uses
 * waitFor to hold until the plugin or the shared gateway reaches a state. It then checks the
 * result screen and the JSON answers collected in results. ShortPayManager is a shared singleton,
 * so a test sets the fields it depends on before starting a screen.
 */
package com.calnolor.hyshortpay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calnolor.hyshortpay.PluginTestBase;
import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.api.ShortPayManager;
import com.calnolor.hyshortpay.entity.PaymentReturnInfo;
import com.calnolor.hyshortpay.ui.widget.CustomTextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** Submit, result query, result screen and the result to the caller; the exit dialog. */
public class PaymentResultTest extends PluginTestBase {

    /**
     * Starts the plugin with pay types "14" and waits until the face-value row is visible, so the
     * form is ready before a test types into it.
     */
    private PhoneCardPaymentActivity phoneCard(String token) {
        startPlugin(token, "14");
        final PhoneCardPaymentActivity pay = follow(PhoneCardPaymentActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.findViewById(R.id.llFaceValue).getVisibility() == View.VISIBLE;
            }
        });
        return pay;
    }

    @Test
    public void aPaidSubmitShowsSuccessAndReportsItToTheCaller() throws Exception {
        PhoneCardPaymentActivity pay = phoneCard("paid");
        // The 15-digit number and 8-digit password fit the 15–19 and 8–21 digit limits that
        // GatewayStandIn gives pay types 13 to 15.
        type(pay, R.id.etPhoneCardNum, "123456789012345");
        type(pay, R.id.etPhoneCardPwd, "12345678");
        click(pay, R.id.btnPhoneCardPayment);
        // Waiting until the gateway has recorded pay type 14 ensures the submit reached it before
        // the order is marked paid below.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gateway.payType("paid") == 14;
            }
        });
        gateway.setPaid("paid");
        PaymentResultActivity result = followToResult();
        assertEquals("支付成功", ((TextView) result.findViewById(R.id.tvPayResult)).getText().toString());
        // readable on the white page: the plugin's screens have a light theme
        assertNotEquals(Color.WHITE, ((TextView) result.findViewById(R.id.tvTransactionFlowNum)).getCurrentTextColor());
        click(result, R.id.btnReturnAccount);
        // The first answer the plugin handed back to its caller, collected by the base class.
        JSONObject answer = results.get(0);
        assertEquals(1, answer.getInt("status"));
        assertEquals(14, answer.getInt("pay_type"));
        assertEquals("10", answer.getString("total_amt"));
        assertEquals("paid", answer.getString("token_id"));
    }

    @Test
    public void leavingThroughTheExitDialogReportsStatusMinus2() throws Exception {
        // an earlier payment's paid result is not reported for the new order
        ShortPayManager.getInstance().setPaymentReturnInfo(new PaymentReturnInfo(new JSONObject("{status:1}")));
        PhoneCardPaymentActivity pay = phoneCard("leave");
        // Back on the payment screen opens the exit dialog, and tvExitEnter is its confirm action.
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tvExitEnter).performClick();
        assertEquals(-2, results.get(0).getInt("status"));
        assertEquals(true, pay.isFinishing());
    }

    @Test
    public void aProcessingBankPaymentIsPolledUntilTheGatewayAnswers() throws Exception {
        // The order offers only pay type 18 and is marked paid before any screen starts. The
        // result screen's polling should therefore see status 1 on its first answer.
        gateway.addOrder("poll", 7, "B-poll", "18", "Gold", "10", USER);
        gateway.setPaid("poll");
        // These setters stand in for starting the plugin, so PaymentResultActivity can be built
        // directly.
        ShortPayManager.getInstance().setTokenId("poll");
        ShortPayManager.getInstance().setAgentId(7);
        ShortPayManager.getInstance().setBillNo("B-poll");
        // Status 0 is the processing state, which makes the result screen keep asking the gateway.
        ShortPayManager.getInstance().setPaymentReturnInfo(new PaymentReturnInfo(new JSONObject("{status:0,pay_type:18}")));
        final PaymentResultActivity result = Robolectric.buildActivity(PaymentResultActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShortPayManager.getInstance().getPaymentReturnInfo().getStatus() == 1;
            }
        });
        assertEquals("支付成功", ((TextView) result.findViewById(R.id.tvPayResult)).getText().toString());
    }

    @Test
    public void theFlowNumberTextGrowsBackAfterALongNumber() {
        // An empty return info is enough for the result screen to start, because this test only
        // exercises the text view.
        ShortPayManager.getInstance().setPaymentReturnInfo(new PaymentReturnInfo(new JSONObject()));
        CustomTextView flowNum = Robolectric.buildActivity(PaymentResultActivity.class).setup().get()
                .findViewById(R.id.tvTransactionFlowNum);
        // A 40-pixel width gives the view a bound that the 50-digit text cannot fit at its normal
        // size, so it shrinks. The check then confirms that "12" brings the size back up.
        flowNum.layout(0, 0, 40, 30);
        flowNum.setText("12345678901234567890123456789012345678901234567890");
        float longSize = flowNum.getTextSize();
        flowNum.setText("12");
        assertTrue(flowNum.getTextSize() > longSize);
    }
}
