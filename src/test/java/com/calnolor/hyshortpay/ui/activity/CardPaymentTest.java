package com.calnolor.hyshortpay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calnolor.hyshortpay.PluginTestBase;
import com.calnolor.hyshortpay.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Phone-, game- and U-card payment with the gateway's card rules; online banking to the bank page. */
public class CardPaymentTest extends PluginTestBase {

    /** Waits until the card rules arrived (the view becomes visible, or gets its length filter). */
    private void awaitRules(final Activity screen, final int id, final boolean byFilter) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View view = screen.findViewById(id);
                // For U-cards the rules show as exactly one input filter on a number field;
                // elsewhere a view hidden until the rules arrive becomes visible.
                return byFilter ? ((EditText) view).getFilters().length == 1 : view.getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void payWithAPhoneCardCheckedAgainstItsRules() {
        startPlugin("phone", "13");
        PhoneCardPaymentActivity pay = follow(PhoneCardPaymentActivity.class);
        awaitRules(pay, R.id.llFaceValue, false);
        // A 15-character number containing a letter is refused with the card-number format toast.
        type(pay, R.id.etPhoneCardNum, "12345678901234a");
        type(pay, R.id.etPhoneCardPwd, "12345678");
        click(pay, R.id.btnPhoneCardPayment);
        assertEquals("卡号格式有误", ShadowToast.getTextOfLatestToast());
        // the password has the password's bounds (8 to 21), not the number's (15 to 19)
        type(pay, R.id.etPhoneCardNum, "123456789012345");
        click(pay, R.id.btnPhoneCardPayment);
        followToResult();
        assertEquals(13, gateway.payType("phone"));
    }

    @Test
    public void payWithAGameCard() {
        // The order allows 41 and 42, which open the game-card screen; the gateway records 41 for
        // the payment.
        startPlugin("game", "41,42");
        GameCardPaymentActivity pay = follow(GameCardPaymentActivity.class);
        awaitRules(pay, R.id.llFaceValue, false);
        type(pay, R.id.etGameCardNum, "ABCD1234");
        type(pay, R.id.etGameCardPwd, "pw1234");
        click(pay, R.id.btnGameCardPayment);
        followToResult();
        assertEquals(41, gateway.payType("game"));
    }

    @Test
    public void payWithTwoUCards() {
        startPlugin("ucard", "10");
        UcardPaymentActivity pay = follow(UcardPaymentActivity.class);
        awaitRules(pay, R.id.etUcardNum2, true);
        // One press of plus reveals the second card row and nothing more.
        click(pay, R.id.btnPlus);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.llUcardInfo2).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.llUcardInfo3).getVisibility());
        type(pay, R.id.etUcardNum1, "1234567890123");
        type(pay, R.id.etUcardNum2, "456");
        type(pay, R.id.etUcardPwd1, "1234567890123456");
        type(pay, R.id.etUcardNum4, "789");
        type(pay, R.id.etUcardPwd2, "6543210987654321");
        // Each card number is split over two fields, 13 and 3 digits, making 16; the second card's
        // 13-digit part is still empty, so the 16-digit toast appears.
        click(pay, R.id.btnUcardPayment);
        assertEquals("请输入16位有效卡号", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.etUcardNum3, "9876543210987");
        click(pay, R.id.btnUcardPayment);
        followToResult();
        assertEquals(10, gateway.payType("ucard"));
    }

    @Test
    public void onlineBankingOpensTheBanksPage() {
        startPlugin("online", "20");
        OnLineBankingPaymentActivity banks = follow(OnLineBankingPaymentActivity.class);
        ListView list = banks.findViewById(R.id.listView);
        // The banks page lists six banks; row 1 opens the wap page on the gateway's URL for this
        // token with bank_code=2.
        assertEquals(6, list.getAdapter().getCount());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        list.performItemClick(null, 1, 1);
        WapActivity wap = follow(WapActivity.class);
        assertTrue(wap.getIntent().getStringExtra("url").endsWith("/wap?token_id=online&bank_code=2"));
        assertEquals(20, gateway.payType("online"));
    }

    @Test
    public void aBankWithAThreeDigitCodeOpensItsPage() {
        startPlugin("online101", "20");
        ListView list = follow(OnLineBankingPaymentActivity.class).findViewById(R.id.listView);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Row 5 carries the three-digit bank code 101, which must reach the URL whole.
        list.performItemClick(null, 5, 5);
        assertTrue(follow(WapActivity.class).getIntent().getStringExtra("url").endsWith("&bank_code=101"));
    }

    @Test
    public void backOnOnlineBankingReportsStatusMinus2() throws Exception {
        startPlugin("onlineBack", "20");
        OnLineBankingPaymentActivity banks = follow(OnLineBankingPaymentActivity.class);
        // Back opens an exit dialog; confirming it reports status -2 to the callback.
        banks.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tvExitEnter).performClick();
        assertEquals(-2, results.get(0).getInt("status"));
    }
}
