/*
 * Robolectric tests drive the pay-password screens end to end against the stub server: setting a
 * first password from the menu with a security answer, changing it with the old one, resetting it
 * with an SMS code plus the answer, and paying an order with it. Each test logs in, builds each
 * screen from the Intent the previous screen queued, types digits and clicks, then reads stub
 * server state back. Through StubServer it checks stored hashes, balance and order pay status.
 * Screens started after a server reply are awaited with waitFor, and screens started directly by a
 * click are taken with next.
 */
package com.telravik.shop.activity.moneyrelate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.setup.PayManagerActivity;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pay password (menu, set, change, reset) and paying an order with balance + pay password. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test. Login happens inside each test because the tests use two
        // accounts: 13800000001 maps to stub user 1001, which already has a password, and
        // 13800000002 maps to user 1002, which has none.
        JobSupport.servers();
    }

    /** Starts the screen the current one started last (it must be of class c). */
    private static <T extends Activity> T next(Class<T> c) {
        // Drains the started-intent queue and throws away every Intent for another class, stopping
        // at the first match. It does not wait, so it only suits starts that happen synchronously
        // inside the click just performed.
        Intent i = JobSupport.nextStarted();
        while (i != null && !i.getComponent().getClassName().equals(c.getName())) {
            i = JobSupport.nextStarted();
        }
        // If the queue runs dry before a match, i is null and the test fails here with the missing
        // class's simple name.
        assertTrue("no " + c.getSimpleName() + " started", i != null);
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be found and typed into.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * For screens started only after an asynchronous server answer; a plain queue read would find
     * nothing yet.
     */
    private static <T extends Activity> T waitFor(Class<T> c) {
        return Robolectric.buildActivity(c, waitForIntent(c)).setup().get();
    }

    /** Waits (bounded) until the app starts an Activity of class c; returns its Intent. */
    static Intent waitForIntent(Class<?> c) {
        // A one-element array, because the lambda can only capture effectively final locals but
        // has to hand the match back out.
        Intent[] found = {null};
        JobSupport.idleUntil(() -> {
            // Every poll drains the whole queue, so non-matching Intents are consumed and lost;
            // any Intents queued after the match stay for later reads.
            for (Intent i; (i = JobSupport.nextStarted()) != null; ) {
                if (i.getComponent().getClassName().equals(c.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Stays null when no matching start was seen before idleUntil stopped polling.
        return found[0];
    }

    private static void type(Activity a, int field, String text) {
        JobSupport.type((EditText) a.findViewById(field), text);
    }

    private static String md5(String s) throws Exception {
        // The stub stores pay passwords and security answers as this hash, so the tests compare
        // against md5 of the typed digits.
        return OgowUtils.md5Encode(s);
    }

    private static String serverPayPassword(String uid) {
        // Reads the hashed pay password straight from the stub's user record, bypassing the app.
        return StubServer.user(uid).get("_paypwd").getAsString();
    }

    /** Types the pay password on SurePayPasswordActivity for an order, as the legacy checkout opens it. */
    private static SurePayPasswordActivity payOrder(String orderNo, String password) {
        // These extras copy what the legacy checkout passes. No confirm button is clicked: the
        // tests rely on the screen submitting by itself once the six digits are typed.
        Intent i = new Intent().putExtra("Activity", "SubmitOrderActivity").putExtra("result", "").putExtra("orderNo", orderNo);
        SurePayPasswordActivity pay = Robolectric.buildActivity(SurePayPasswordActivity.class, i).setup().get();
        type(pay, R.id.sure_passwprd_Password, password);
        return pay;
    }

    @Test
    public void payingAnOrderWithBalanceAndPayPasswordDebitsTheBalance() throws Exception {
        JobSupport.logIn("13800000001", "abc12345");
        // User 1001's existing password is 123456, so this payment should succeed.
        SurePayPasswordActivity pay = payOrder("S2016070100001", "123456");
        PayResultActivity result = waitFor(PayResultActivity.class);
        assertEquals("下单成功", ((TextView) result.findViewById(R.id.title_text)).getText().toString());
        assertEquals("支付成功，订单已下，等待收货", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals(391.0, StubServer.user("1001").get("user_money").getAsDouble(), 0.001); // 500 - 99 - 10 shipping
        // pay_status 1 on the stub order shows the server recorded the payment, not just the UI.
        assertEquals(1, StubServer.orders("1001").stream().filter(o -> o.get("order_sn").getAsString().equals("S2016070100001"))
                .findFirst().get().get("pay_status").getAsInt());
        // soundPool is private, so reflection is the only way to reach its shadow from the test.
        java.lang.reflect.Field pool = SurePayPasswordActivity.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        org.robolectric.shadows.ShadowSoundPool sound = shadowOf((android.media.SoundPool) pool.get(pay));
        // The load-complete event is fired by hand so the activity's load handling runs, which is
        // what the following play check depends on.
        sound.notifyResourceLoaded(R.raw.pay_success, true);
        assertTrue(sound.wasResourcePlayed(R.raw.pay_success));
        shakeTipShown();
    }

    /** The pay result's shake tip is awaited, else its reply reaches the next test's main looper. */
    private static void shakeTipShown() {
        JobSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aWrongPasswordOrAPaidOrderIsRefusedAndGroupBuysOpenTheirPage() {
        JobSupport.logIn("13800000001", "abc12345");
        // A wrong password must leave the screen open so the user can retry, hence the isFinishing
        // check.
        SurePayPasswordActivity wrong = payOrder("S2016070100001", "654321");
        JobSupport.idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!wrong.isFinishing());
        // S2016070200001 is already paid on the stub, so a correct password is still refused, with
        // a different toast.
        payOrder("S2016070200001", "123456");
        JobSupport.idleUntil(() -> "订单已支付".equals(ShadowToast.getTextOfLatestToast()));

        // Group-buy extras replace the Activity extra. After payment the app opens
        // NewGoodsActivity with the success URL carried in its url extra.
        Intent i = new Intent().putExtra("orderNo", "S2016070100001").putExtra("type_pingtuan", "pintuan")
                .putExtra("url_pingtuan_sucess", "http://www.shop.example/pintuan/ok");
        SurePayPasswordActivity group = Robolectric.buildActivity(SurePayPasswordActivity.class, i).setup().get();
        type(group, R.id.sure_passwprd_Password, "123456");
        Intent page = waitForIntent(com.telravik.shop.activity.main.NewGoodsActivity.class);
        assertEquals("http://www.shop.example/pintuan/ok", page.getStringExtra("url"));
    }

    @Test
    public void setFromTheMenuWithSecurityAnswerThenThePasswordPays() throws Exception {
        JobSupport.logIn("13800000002", "abc12345");
        PayManagerActivity menu = Robolectric.buildActivity(PayManagerActivity.class).setup().get();
        // User 1002 has no password yet, so the menu hides the entries that need one.
        assertEquals(View.GONE, menu.findViewById(R.id.Pay_Manager_second).getVisibility());
        menu.findViewById(R.id.Pay_Manager_set).performClick();

        SecretQuestionActivity question = next(SecretQuestionActivity.class);
        type(question, R.id.secret_question_Password, "620105");
        // The confirmation field only becomes visible after the first answer is typed.
        assertEquals(View.VISIBLE, question.findViewById(R.id.secret_question_lin2).getVisibility());
        type(question, R.id.secret_question_Password2, "620105");
        question.findViewById(R.id.secret_question_btn_sure).performClick();

        PayPasswordActivity password = next(PayPasswordActivity.class);
        type(password, R.id.pay_passwprd_Password, "654321");
        // The last digit differs (654320 vs 654321), which triggers the mismatch toast and keeps
        // the screen open.
        type(password, R.id.pay_passwprd_Password2, "654320");
        password.findViewById(R.id.pay_passwprd_btn_sure).performClick();
        assertEquals("两次密码输入不相同！", ShadowToast.getTextOfLatestToast());
        EditText again = (EditText) password.findViewById(R.id.pay_passwprd_Password2);
        // Deleting index 5 to 6 removes only the last character, and JobSupport.type appends, so
        // typing "1" turns the field into 654321.
        again.getText().delete(5, 6);
        type(password, R.id.pay_passwprd_Password2, "1");
        password.findViewById(R.id.pay_passwprd_btn_sure).performClick();
        waitFor(SetPasswordCompleteActivity.class);

        // Both the new pay password and the security answer reach the server as MD5 hashes for
        // user 1002.
        assertEquals(md5("654321"), serverPayPassword("1002"));
        assertEquals(md5("620105"), StubServer.user("1002").get("_mbpwd").getAsString());
        assertEquals("1", PersonInfoHelper.getIs_pwd());
        // A freshly built menu hides the set entry now that the stored flag reads "1".
        PayManagerActivity after = Robolectric.buildActivity(PayManagerActivity.class).setup().get();
        assertEquals(View.GONE, after.findViewById(R.id.Pay_Manager_set).getVisibility());
    }

    @Test
    public void changeNeedsTheOldPasswordAndTheNewOneIsWhatTheNextPaymentChecks() throws Exception {
        JobSupport.logIn("13800000001", "abc12345");
        PayManagerActivity menu = Robolectric.buildActivity(PayManagerActivity.class).setup().get();
        // For a user who already has a password, the menu shows change instead of set.
        assertEquals(View.GONE, menu.findViewById(R.id.Pay_Manager_set).getVisibility());
        menu.findViewById(R.id.Pay_Manager_update).performClick();

        IdentPasswordActivity ident = next(IdentPasswordActivity.class);
        type(ident, R.id.Identity_Password, "111111");
        ident.findViewById(R.id.Identity_btn_sure).performClick();
        // The old password is checked by the server, so the toast arrives asynchronously and must
        // be awaited.
        JobSupport.idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) ident.findViewById(R.id.Identity_Password)).setText("");
        type(ident, R.id.Identity_Password, "123456");
        ident.findViewById(R.id.Identity_btn_sure).performClick();

        // waitFor is needed because PayPasswordActivity starts only after the server accepts the
        // old password.
        PayPasswordActivity password = waitFor(PayPasswordActivity.class);
        type(password, R.id.pay_passwprd_Password, "222222");
        type(password, R.id.pay_passwprd_Password2, "222222");
        password.findViewById(R.id.pay_passwprd_btn_sure).performClick();
        waitFor(SetPasswordCompleteActivity.class);
        assertEquals(md5("222222"), serverPayPassword("1001"));

        // After the change, the old password 123456 must be refused on the same order.
        payOrder("S2016070100001", "123456");
        JobSupport.idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        SurePayPasswordActivity pay = payOrder("S2016070100001", "222222");
        PayResultActivity result = waitFor(PayResultActivity.class);
        assertTrue(pay.isFinishing());
        assertEquals("下单成功", ((TextView) result.findViewById(R.id.title_text)).getText().toString());
        assertEquals(1, StubServer.orders("1001").stream().filter(o -> o.get("order_sn").getAsString().equals("S2016070100001"))
                .findFirst().get().get("pay_status").getAsInt());
        // Only checks that money left the balance, without fixing the exact amount.
        assertTrue(StubServer.user("1001").get("user_money").getAsDouble() < 500);
        shakeTipShown();
    }

    @Test
    public void resetWhenForgottenWithSmsAndSecurityAnswer() throws Exception {
        JobSupport.logIn("13800000001", "abc12345");
        PayManagerActivity menu = Robolectric.buildActivity(PayManagerActivity.class).setup().get();
        menu.findViewById(R.id.Pay_Manager_rest).performClick();
        RestPayPasswordActivity rest = next(RestPayPasswordActivity.class);
        assertEquals("小明", ((TextView) rest.findViewById(R.id.nick_name)).getText().toString());
        // Reset goes to SMS verification first, then to the security answer.
        rest.findViewById(R.id.rest_password_sure).performClick();

        IdentCodeActivity code = waitFor(IdentCodeActivity.class);
        // The phone number is shown with its middle four digits masked.
        assertEquals("138****0001", ((TextView) code.findViewById(R.id.text_view_phone)).getText().toString());
        String sms = StubServer.smsCode("13800000001");
        // Chooses a code guaranteed to differ from the real one: 1111 if the real code is 0000,
        // otherwise 0000.
        type(code, R.id.Ident_code_edt, sms.equals("0000") ? "1111" : "0000");
        code.findViewById(R.id.Ident_code_sure).performClick();
        JobSupport.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) code.findViewById(R.id.Ident_code_edt)).setText("");
        type(code, R.id.Ident_code_edt, sms);
        code.findViewById(R.id.Ident_code_sure).performClick();

        IdentPasswordActivity answer = waitFor(IdentPasswordActivity.class);
        // The same identity screen is reused here with a different title, asking for the security
        // answer instead of the old password.
        assertEquals("验证密保问题", ((TextView) answer.findViewById(R.id.text_id)).getText().toString());
        // 310115 is the security answer held by stub user 1001.
        type(answer, R.id.Identity_Password, "310115");
        answer.findViewById(R.id.Identity_btn_sure).performClick();

        PayPasswordActivity password = waitFor(PayPasswordActivity.class);
        type(password, R.id.pay_passwprd_Password, "333333");
        type(password, R.id.pay_passwprd_Password2, "333333");
        password.findViewById(R.id.pay_passwprd_btn_sure).performClick();
        waitFor(SetPasswordCompleteActivity.class);
        assertEquals(md5("333333"), serverPayPassword("1001"));

        // A second screen that checks the pay password also sees the reset: the old 123456 is
        // refused, and 333333 moves on to WithdrawalsSmsActivity with the amount carried through.
        Intent withdraw = new Intent().putExtra("bank_name", "招商银行").putExtra("bank_num", "6225880000001234")
                .putExtra("money", "50").putExtra("tel", "13800000001");
        WithdrawalsPassWordActivity check = Robolectric.buildActivity(WithdrawalsPassWordActivity.class, withdraw).setup().get();
        EditText field = (EditText) check.findViewById(R.id.pay_passwprd_Password);
        JobSupport.type(field, "123456");
        JobSupport.idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        field.setText("");
        JobSupport.type(field, "333333");
        assertEquals("50", waitForIntent(WithdrawalsSmsActivity.class).getStringExtra("money"));
    }
}
