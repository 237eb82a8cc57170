/*
 * Robolectric tests of the money screens that are started by intent: the withdrawal chain, the
 * no-password payment settings with their per-payment limit, SetQuestion, and card picking. setUp
 * resets the servers, logs in user 13800000001 and clears the static screen instances that these
 * screens share. Card state comes from building the card manager list, because the withdrawal
 * screen's card row chooses between a no-card dialog and the card picker from that list.
 * Server-side results are read with the field helper. An activity result is passed back by hand
 * with receiveResult.
 */
package com.telravik.shop.activity.moneyrelate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.setup.PayManagerActivity;
import com.telravik.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The older money screens (by intent): the offline withdrawal chain, the 免密 (no-password) payment settings, SetQuestion. */
@RunWith(RobolectricTestRunner.class)
public class OlderMoneyScreensTest {

    /**
     * Clears the static instance fields, so a screen left over from an earlier test is never the
     * one these tests act on.
     */
    @Before
    public void setUp() {
        JobSupport.servers();
        JobSupport.logIn("13800000001", "abc12345");
        VerifyPasswordActivity.instance = null;
        CashAdvanceActivity.instanceCash = null;
        SelectBankCardActivity.instance = null;
    }

    /**
     * Builds activity c from the intent the previous screen started, keeping its extras.
     */
    private static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c, PayPasswordActivityTest.waitForIntent(c)).setup().get();
    }

    /**
     * Reads a field of user 1001 on the stub server as a string, returning "" when it is missing
     * so polled comparisons stay false instead of throwing.
     */
    private static String field(String name) {
        JsonElement v = StubServer.user("1001").get(name);
        return v == null ? "" : v.getAsString();
    }

    /** The card list as it arrives: it counts the cards that 选择银行卡 checks. */
    private static void cardListArrives() {
        // Waits only for an adapter, not a count, so it also works for a user with no cards.
        ListView list = (ListView) Robolectric.buildActivity(ManagerBankCardActivity.class).setup().get().findViewById(R.id.manager_card_listview);
        JobSupport.idleUntil(() -> list.getAdapter() != null);
    }

    @Test
    public void offlineWithdrawalChainEndsOnItsSuccessPage() {
        // The user 13800000002 has no cards, so the card row opens the "您尚未添加银行卡" dialog, and its
        // button starts AddBankCardActivity.
        JobSupport.logIn("13800000002", "abc12345"); // no card
        cardListArrives();
        CashAdvanceActivity cash = Robolectric.buildActivity(CashAdvanceActivity.class,
                new Intent().putExtra("ActivityName", "MyBalanceActivity")).setup().get();
        cash.findViewById(R.id.card_select_layout).performClick();
        android.app.AlertDialog none = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您尚未添加银行卡", ((TextView) none.getWindow().findViewById(R.id.title_dialog)).getText().toString());
        none.getWindow().findViewById(R.id.dialog_regist).performClick();
        assertEquals(AddBankCardActivity.class.getName(), JobSupport.nextStarted().getComponent().getClassName());

        // The same withdrawal screen is reused; after the one-card user's list loads, the same row
        // starts SelectBankCardActivity instead.
        JobSupport.logIn("13800000001", "abc12345"); // one card
        cardListArrives();
        cash.findViewById(R.id.card_select_layout).performClick();
        assertEquals(SelectBankCardActivity.class.getName(), JobSupport.nextStarted().getComponent().getClassName());

        cash.findViewById(R.id.cash_advance_select_bank).performClick();
        VerifyPasswordActivity verify = open(VerifyPasswordActivity.class);
        // Typing the six-digit password is enough to reach the success page; no button is pressed.
        JobSupport.type((EditText) verify.findViewById(R.id.cash_passwprd_Password), "123456");
        CashAdvanceSuccessActivity done = open(CashAdvanceSuccessActivity.class);
        // The success page's back text finishes the success, verify and withdrawal screens
        // together.
        done.findViewById(R.id.cash_back_success_text).performClick();
        assertTrue(done.isFinishing() && verify.isFinishing() && cash.isFinishing());

        ReturnSelectBankActivity back = Robolectric.buildActivity(ReturnSelectBankActivity.class).setup().get();
        // The return row opens the card picker, whose list has 10 entries, and finishes the return
        // screen.
        back.findViewById(R.id.incomedetail_layout_return).performClick();
        SelectBankCardActivity pick = open(SelectBankCardActivity.class);
        assertEquals(10, ((ListView) pick.findViewById(R.id.select_card_listview)).getAdapter().getCount());
        assertTrue(back.isFinishing());
    }

    @Test
    public void noPasswordPaymentIsSwitchedOnAndItsLimitChanged() {
        // The password row opens PayManagerActivity; the no-password row first asks for the pay
        // password on IdentPasswordActivity.
        PayManagerTotalActivity total = Robolectric.buildActivity(PayManagerTotalActivity.class).setup().get();
        total.findViewById(R.id.ll_pay_total_password).performClick();
        assertEquals(PayManagerActivity.class.getName(), JobSupport.nextStarted().getComponent().getClassName());
        total.findViewById(R.id.ll_pay_total_nopass).performClick();
        IdentPasswordActivity ident = open(IdentPasswordActivity.class);
        assertEquals("请输入支付密码", ((TextView) ident.findViewById(R.id.text_pay_pword)).getText().toString());
        JobSupport.type((EditText) ident.findViewById(R.id.Identity_Password), "123456");
        ident.findViewById(R.id.Identity_btn_sure).performClick();

        NoPasswordPayActivity nopass = open(NoPasswordPayActivity.class);
        TextView limit = (TextView) nopass.findViewById(R.id.tv_nopass_num);
        JobSupport.idleUntil(() -> limit.getText().toString().equals("200.00元/笔")); // no limit set yet: 200 by default
        View amount = nopass.findViewById(R.id.ll_nopass_num);
        // The amount row stays hidden while no-password payment is off.
        assertEquals(View.GONE, amount.getVisibility());
        View sw = nopass.findViewById(R.id.sw_nopass);
        // The switch is laid out with a real size before it is clicked.
        assertTrue(sw.getWidth() > 0 && sw.getHeight() > 0);
        sw.performClick();
        // Switching on sets _is_mm to "1" on the server, keeps the 200.00 default limit and shows
        // the amount row.
        JobSupport.idleUntil(() -> "1".equals(field("_is_mm")));
        assertEquals(View.VISIBLE, amount.getVisibility());
        assertEquals("200.00", field("_mm_money"));

        amount.performClick();
        // The amount row starts SelectNumActivity for a result, passing the current limit "200.00"
        // as get_money, which marks the 200 option.
        ShadowActivity.IntentForResult request = shadowOf(nopass).getNextStartedActivityForResult();
        assertEquals("200.00", request.intent.getStringExtra("get_money"));
        SelectNumActivity select = Robolectric.buildActivity(SelectNumActivity.class, request.intent).setup().get();
        assertEquals(View.VISIBLE, select.findViewById(R.id.iv_select_twohun).getVisibility());
        // Choosing 500 and finishing saves "500.00" on the server.
        select.findViewById(R.id.rl_select_num_fivehun).performClick();
        select.findViewById(R.id.tv_select_finished).performClick();
        JobSupport.idleUntil(select::isFinishing);
        assertEquals("500.00", field("_mm_money"));
        // Hands the picker's result back to the settings screen by hand; the label then reads
        // "500.00元/笔".
        shadowOf(nopass).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("500.00元/笔", ((TextView) nopass.findViewById(R.id.tv_nopass_num)).getText().toString());

        // Switching off sets _is_mm to "0" and hides the amount row again.
        sw.performClick();
        JobSupport.idleUntil(() -> "0".equals(field("_is_mm")));
        assertEquals(View.GONE, amount.getVisibility());
    }

    @Test
    public void setQuestionScreenOpens() {
        SetQuestionActivity screen = Robolectric.buildActivity(SetQuestionActivity.class).setup().get();
        // Only checks that the screen opens and is shown.
        assertTrue(screen.getWindow().getDecorView().isShown());
    }

    @Test
    public void aTappedCardIsCopiedToTheWithdrawalScreen() {
        // The withdrawal screen is built first so it exists when the picker's tap updates it.
        // Tapping card 0 sets its card text to "尾号" and finishes the picker.
        CashAdvanceActivity cash = Robolectric.buildActivity(CashAdvanceActivity.class,
                new Intent().putExtra("ActivityName", "MyBalanceActivity")).setup().get();
        SelectBankCardActivity pick = Robolectric.buildActivity(SelectBankCardActivity.class).setup().get();
        ListView cards = (ListView) pick.findViewById(R.id.select_card_listview);
        cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
        assertEquals("尾号", ((TextView) cash.findViewById(R.id.select_card_detail)).getText().toString());
        assertTrue(pick.isFinishing());
    }

    @Test
    public void aCardAddedFromTheWithdrawalScreenEndsTheAddSteps() {
        JobSupport.logIn("13800000002", "abc12345"); // no card, and the card list not opened in this run
        // Clears the list screen's static instance and item count, so the withdrawal screen sees
        // no cards.
        ManagerBankCardActivity.instance = null;
        ManagerBankCardActivity.itemCount = 0;
        CashAdvanceActivity cash = Robolectric.buildActivity(CashAdvanceActivity.class,
                new Intent().putExtra("ActivityName", "MyBalanceActivity")).setup().get();
        cash.findViewById(R.id.card_select_layout).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getWindow().findViewById(R.id.dialog_regist).performClick();
        AddBankCardActivity holder = open(AddBankCardActivity.class);
        JobSupport.type((EditText) holder.findViewById(R.id.edit_card_name), "张小红");
        JobSupport.type((EditText) holder.findViewById(R.id.edit_card_id), "11010519491231002X");
        holder.findViewById(R.id.submit_next_addcard).performClick();
        AddSelectBankActivity bank = open(AddSelectBankActivity.class);
        ((Spinner) bank.findViewById(R.id.spinner_select)).setSelection(1);
        JobSupport.type((EditText) bank.findViewById(R.id.edit_open), "杭州西湖支行");
        JobSupport.type((EditText) bank.findViewById(R.id.card_name_text), "6222020200000000006");
        JobSupport.type((EditText) bank.findViewById(R.id.number_text_selectbank), "13800000002");
        bank.findViewById(R.id.submit_next_selectbank).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getWindow().findViewById(R.id.btn_sure).performClick();
        AddBankCardCodeActivity code = open(AddBankCardCodeActivity.class);
        JobSupport.type((EditText) code.findViewById(R.id.code_edit_text), StubServer.smsCode("13800000002"));
        code.findViewById(R.id.submit_finish).performClick();
        // Waits for either the success toast or the network error toast, so a failure ends the
        // wait and the next assertion shows the wrong text.
        JobSupport.idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()) || "网络出错".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Adding a card from the withdrawal screen finishes all three add screens.
        assertTrue(code.isFinishing() && bank.isFinishing() && holder.isFinishing());
    }
}
