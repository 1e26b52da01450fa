package com.calnolor.hyshortpay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.calnolor.hyshortpay.PluginTestBase;
import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.api.ShortPayManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Bank card choice, binding a saving or credit card and paying, paying with a bound card, unbinding. */
public class BankCardPaymentTest extends PluginTestBase {

    /** From the bank-card screen to the bank and card choice, once the gateway gave the auth uid. */
    private SelectBankActivity selectBank(String token) {
        // Pay type 18 alone routes the welcome screen to the bank-card screen.
        startPlugin(token, "18");
        click(follow(BankCardPaymentActivity.class), R.id.llQuickPayment);
        SelectBankActivity select = follow(SelectBankActivity.class);
        // The choice screen fetches the auth uid from the gateway in the background, so the test
        // waits for it before any pick.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShortPayManager.getInstance().getAuthUid() != null;
            }
        });
        return select;
    }

    private void pick(SelectBankActivity select, int position) {
        // Item clicks pass ClickGuard too, so the clock first moves a second past its half-second
        // window.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ListView list = select.findViewById(R.id.lvBankList);
        // With a null view and the position as id, this fires the list's item listener as a tap
        // would.
        list.performItemClick(null, position, position);
    }

    @Test
    public void bindASavingCardAndPayAfterAWrongCode() {
        SelectBankActivity select = selectBank("bindSaving");
        // With nothing bound, the saving-card list shows four banks from the gateway.
        assertEquals(4, ((ListView) select.findViewById(R.id.lvBankList)).getAdapter().getCount());
        pick(select, 0);
        BindingSavingCardActivity binding = follow(BindingSavingCardActivity.class);
        assertEquals(View.GONE, binding.findViewById(R.id.icProductInfo).getVisibility());
        type(binding, R.id.etSavingCardNum, "6222020200112233");
        type(binding, R.id.etBindingPhoneNum, "13800138000");
        type(binding, R.id.etBankAccName, "Zhang San");
        type(binding, R.id.etIdNum, "110101199001011234");
        click(binding, R.id.btnGetVeriCode);
        waitForToast("短信发送成功，请注意查收");
        // after a wrong code, "重新发送" sends a new one
        type(binding, R.id.etVeriCode, "000000".equals(gateway.smsCode("bindSaving")) ? "000001" : "000000");
        click(binding, R.id.btnOpenQuickPayment);
        waitForToast("验证码错误");
        click(binding, R.id.btnGetVeriCode);
        // The resend is seen only through the gateway's SMS count for this token, so the test
        // waits for the second one before reading the new code.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gateway.smsCount("bindSaving") == 2;
            }
        });
        type(binding, R.id.etVeriCode, gateway.smsCode("bindSaving"));
        click(binding, R.id.btnOpenQuickPayment);
        followToResult();
        // The payment is recorded as type 18, and the new card is stored for USER with card_type
        // 0.
        assertEquals(18, gateway.payType("bindSaving"));
        assertEquals(0, gateway.boundCards(USER).get(0).optInt("card_type"));
    }

    @Test
    public void bindACreditCardAndPay() {
        SelectBankActivity select = selectBank("bindCredit");
        // Switching to credit cards reloads the list; the wait is for two rows on a screen that is
        // still open.
        click(select, R.id.rbCreditCard);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !select.isFinishing() && ((ListView) select.findViewById(R.id.lvBankList)).getAdapter().getCount() == 2;
            }
        });
        pick(select, 1);
        BindingCreditCardActivity binding = follow(BindingCreditCardActivity.class);
        type(binding, R.id.etCreditCardNum, "4392260012345678");
        type(binding, R.id.etHolderName, "Li Si");
        type(binding, R.id.etHolderPhoneNum, "13900139000");
        type(binding, R.id.etHolderIdNum, "110101199001011234");
        type(binding, R.id.etCVV2, "123");
        type(binding, R.id.etEffectiveDate, "1228");
        click(binding, R.id.btnGetVeriCode);
        waitForToast("短信发送成功，请注意查收");
        type(binding, R.id.etVeriCode, gateway.smsCode("bindCredit"));
        click(binding, R.id.btnConfirmPayment);
        followToResult();
        // The bound credit card is stored with card_type 1 and bank_code 7, from row 1 of the
        // credit list.
        assertEquals(1, gateway.boundCards(USER).get(0).optInt("card_type"));
        assertEquals(7, gateway.boundCards(USER).get(0).optInt("bank_code"));
    }

    @Test
    public void payWithABoundSavingCardAndResendTheCodeOnlyAfterTheCountdown() {
        // Puts one bound card with card type 0 on the gateway for USER before the order starts, so
        // row 0 of the list opens saving-card payment rather than binding.
        gateway.addBoundCard(USER, 3, "1234", 0);
        pick(selectBank("boundSaving"), 0);
        SavingCardPaymentActivity pay = follow(SavingCardPaymentActivity.class);
        Button send = pay.findViewById(R.id.btnGetVeriCode);
        click(pay, R.id.btnGetVeriCode);
        waitForToast("短信发送成功，请注意查收");
        // After a send the button stays disabled for its countdown; 61 s of looper time runs it
        // out, and the button then reads 重新发送.
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertEquals("重新发送", send.getText().toString());
        click(pay, R.id.btnGetVeriCode);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gateway.smsCount("boundSaving") == 2;
            }
        });
        // As in the binding test, a code sure to be wrong is tried first, then the gateway's
        // latest code.
        type(pay, R.id.etVeriCode, "000000".equals(gateway.smsCode("boundSaving")) ? "000001" : "000000");
        click(pay, R.id.btnOpenQuickPayment);
        waitForToast("验证码错误");
        type(pay, R.id.etVeriCode, gateway.smsCode("boundSaving"));
        click(pay, R.id.btnOpenQuickPayment);
        followToResult();
        assertEquals(18, gateway.payType("boundSaving"));
    }

    @Test
    public void payWithABoundCreditCardAfterAWrongCvv2() {
        gateway.addBoundCard(USER, 1, "5678", 1);
        SelectBankActivity select = selectBank("boundCredit");
        click(select, R.id.rbCreditCard);
        pick(select, 0);
        CreditCardPaymentActivity pay = follow(CreditCardPaymentActivity.class);
        // A two-digit CVV2 is refused with a toast, and the button keeps its first label 发送短信, so
        // no countdown has started.
        type(pay, R.id.etCVV2, "12");
        type(pay, R.id.etEffectiveDate, "1228");
        click(pay, R.id.btnGetVeriCode);
        waitForToast("CVV2或有效期有误");
        assertEquals("发送短信", ((Button) pay.findViewById(R.id.btnGetVeriCode)).getText().toString());
        type(pay, R.id.etCVV2, "123");
        click(pay, R.id.btnGetVeriCode);
        waitForToast("短信发送成功，请注意查收");
        type(pay, R.id.etVeriCode, gateway.smsCode("boundCredit"));
        click(pay, R.id.btnConfirmPayment);
        followToResult();
        assertEquals(18, gateway.payType("boundCredit"));
    }

    @Test
    public void unbindACardFromTheBankRowsEditMode() {
        gateway.addBoundCard(USER, 3, "1234", 0);
        pick(selectBank("unbind"), 0);
        click(follow(SavingCardPaymentActivity.class), R.id.icBankInfo);
        SelectBankActivity edit = follow(SelectBankActivity.class);
        // The title's setting entry turns on edit mode; the row view is built from the adapter
        // directly, and its unbind control is clicked.
        click(edit, R.id.tvTitleSetting);
        ListView list = edit.findViewById(R.id.lvBankList);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tvUnbound).performClick();
        // Confirming the dialog unbinds the card and returns to the main chooser with a toast,
        // leaving USER with no bound cards.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        follow(ShrotPayMainActivity.class);
        assertEquals("银行卡解绑成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(gateway.boundCards(USER).isEmpty());
    }

    @Test
    public void aConfirmThatCannotReachTheGatewayEndsWithAToast() {
        gateway.addBoundCard(USER, 3, "1234", 0);
        pick(selectBank("unreachable"), 0);
        SavingCardPaymentActivity pay = follow(SavingCardPaymentActivity.class);
        type(pay, R.id.etVeriCode, "123456");
        // Stopping the gateway after the screen opened makes the confirm request fail, which must
        // end in the submit-failed toast.
        gateway.stop();
        click(pay, R.id.btnOpenQuickPayment);
        waitForToast("提交信息失败!");
    }
}
