/*
 * Robolectric tests of withdrawing from the balance to a bank card: entering the amount, picking a
 * card, confirming with the pay password, confirming an SMS code, and reaching the success page.
 * Each screen is taken from the Intent the previous one starts, waiting through
 * PayPasswordActivityTest.waitForIntent, because most starts follow a server reply. The checks
 * read the stub server's user balance and its withdrawals list. The last test covers a user with
 * no pay password, who is sent to set one first.
 */
package com.telravik.shop.activity.moneyrelate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.personal.MyBalanceActivity;
import com.telravik.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing from the balance to a bank card (amount, card, pay password, SMS, success page). */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalsActivityTest {

    @Before
    public void setUp() {
        JobSupport.servers();
    }

    private static <T extends Activity> T open(Class<T> c) {
        // Waits for the next start of class c, dropping any other queued Intents, and builds the
        // screen from it.
        return Robolectric.buildActivity(c, PayPasswordActivityTest.waitForIntent(c)).setup().get();
    }

    private static WithdrawalsActivity openFromBalance() {
        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        balance.findViewById(R.id.rl_Withdrawals).performClick();
        WithdrawalsActivity withdraw = open(WithdrawalsActivity.class);
        TextView money = (TextView) withdraw.findViewById(R.id.text_my_money);
        // The balance is loaded asynchronously, so the screen is only returned once the stub's 500
        // balance is shown.
        JobSupport.idleUntil(() -> money.getText().toString().contains("500"));
        return withdraw;
    }

    /** Picks the first card on the card list the screen opens (type 1: pick for withdrawal). */
    private static void pickFirstCard(WithdrawalsActivity withdraw) {
        withdraw.findViewById(R.id.rlayout_select_bank).performClick();
        Intent pick = PayPasswordActivityTest.waitForIntent(ManagerBankCardActivity.class);
        // A missing extra would read as 0 here, so this checks that the card list really was
        // opened for picking.
        assertEquals(1, pick.getIntExtra("type", 0));
        ManagerBankCardActivity cards = Robolectric.buildActivity(ManagerBankCardActivity.class, pick).setup().get();
        ListView list = (ListView) cards.findViewById(R.id.manager_card_listview);
        JobSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Clicking row 0 picks the first card; the list screen then finishes and hands the card
        // back to the withdraw screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Waiting for the list to finish ensures the pick is done before the caller reads the card
        // fields.
        JobSupport.idleUntil(cards::isFinishing);
    }

    @Test
    public void withdrawsToThePickedCardAfterPayPasswordAndSms() {
        JobSupport.logIn("13800000001", "abc12345");
        WithdrawalsActivity withdraw = openFromBalance();
        JobSupport.type((EditText) withdraw.findViewById(R.id.edit_money), "100");
        pickFirstCard(withdraw);
        assertEquals("招商银行", ((TextView) withdraw.findViewById(R.id.text_bank_name)).getText().toString());
        // The tail shown is the last four digits of card 6225880000001234.
        assertEquals("尾号1234", ((TextView) withdraw.findViewById(R.id.text_bank_info)).getText().toString());
        withdraw.findViewById(R.id.submit).performClick();

        WithdrawalsPassWordActivity password = open(WithdrawalsPassWordActivity.class);
        // No button is clicked: six typed digits are enough for the screen to check the password
        // and move on to SMS.
        JobSupport.type((EditText) password.findViewById(R.id.pay_passwprd_Password), "123456");
        WithdrawalsSmsActivity sms = open(WithdrawalsSmsActivity.class);
        assertEquals("138****0001", ((TextView) sms.findViewById(R.id.phone_number)).getText().toString());
        JobSupport.type((EditText) sms.findViewById(R.id.code_edit_text), StubServer.smsCode("13800000001"));
        sms.findViewById(R.id.submit_finish).performClick();

        WithdrawalsSucessActivity done = open(WithdrawalsSucessActivity.class);
        String text = ((TextView) done.findViewById(R.id.cash_back_success_text)).getText().toString();
        assertTrue(text, text.contains("¥100") && text.contains("预计3个工作日内到账"));
        assertTrue(withdraw.isFinishing());
        // 500 − (100 + 2) = 398, so the server debits the fee together with the amount.
        assertEquals("398.00", StubServer.user("1001").get("user_money").getAsString()); // 100 + 2 fee
        JsonArray made = StubServer.state("withdrawals").getAsJsonArray();
        // The stub's withdrawal record carries the full card number of the picked card.
        assertEquals("6225880000001234", made.get(0).getAsJsonObject().get("bank_no").getAsString());
    }

    @Test
    public void wrongPasswordWrongCodeAndATooSmallAmountAreRefused() {
        JobSupport.logIn("13800000001", "abc12345");
        WithdrawalsActivity withdraw = openFromBalance();
        EditText money = (EditText) withdraw.findViewById(R.id.edit_money);
        JobSupport.type(money, "1");
        pickFirstCard(withdraw);
        withdraw.findViewById(R.id.submit).performClick();
        // An amount of 1 is below the minimum, so submit is refused with a toast.
        assertEquals("提现金额须大于2元", ShadowToast.getTextOfLatestToast());
        // JobSupport.type appends, so the field becomes "10", which passes the minimum and lets
        // submit continue.
        JobSupport.type(money, "0");
        withdraw.findViewById(R.id.submit).performClick();

        WithdrawalsPassWordActivity password = open(WithdrawalsPassWordActivity.class);
        EditText pwd = (EditText) password.findViewById(R.id.pay_passwprd_Password);
        JobSupport.type(pwd, "654321");
        JobSupport.idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        pwd.setText("");
        JobSupport.type(pwd, "123456");
        WithdrawalsSmsActivity sms = open(WithdrawalsSmsActivity.class);
        String code = StubServer.smsCode("13800000001");
        // Chooses a code guaranteed to differ from the real one: 1111 if the real code is 0000,
        // otherwise 0000.
        JobSupport.type((EditText) sms.findViewById(R.id.code_edit_text), code.equals("0000") ? "1111" : "0000");
        sms.findViewById(R.id.submit_finish).performClick();
        JobSupport.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong SMS code leaves the balance untouched at 500.00.
        assertEquals("500.00", StubServer.user("1001").get("user_money").getAsString());
    }

    @Test
    public void withoutAPayPasswordTheBalanceScreenSendsToSetOne() {
        // User 1002 has no pay password, so withdrawing shows a dialog instead of the withdraw
        // screen.
        JobSupport.logIn("13800000002", "abc12345");
        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        balance.findViewById(R.id.rl_Withdrawals).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您尚未设置支付密码", ((TextView) dialog.getWindow().findViewById(R.id.tv_logouttitle)).getText().toString());
        dialog.getWindow().findViewById(R.id.bt_ensure).performClick();
        Intent set = JobSupport.nextStarted();
        assertEquals(SecretQuestionActivity.class.getName(), set.getComponent().getClassName());
        // The set-password flow is told which screen sent the user there through the ActivityName
        // extra.
        assertEquals("MyBalanceActivity", set.getStringExtra("ActivityName"));
    }
}
