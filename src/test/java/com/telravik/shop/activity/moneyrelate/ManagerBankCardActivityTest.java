/*
 * Robolectric tests of bank card management for the user logged in as 13800000001, checked against
 * user "1001"'s "_bank_cards" array on the stub server. The first test starts from the balance
 * screen and adds a card in three steps: holder and ID, then bank and card number with a confirm
 * dialog, then an SMS code. It then opens the new card's detail and deletes it, checking the
 * server after each change. The second test starts the steps with preset static values, enters a
 * wrong code, then raises the server to three cards and checks that adding is refused. Each screen
 * is built from the intent the previous screen started, through waitForIntent.
 */
package com.telravik.shop.activity.moneyrelate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.personal.MyBalanceActivity;
import com.telravik.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** Bank cards - the list, a card's detail with delete, adding one in three steps, the limit of three. */
@RunWith(RobolectricTestRunner.class)
public class ManagerBankCardActivityTest {

    /**
     * Before each test, resets the stub servers and logs in the user whose server record starts
     * with one card ending 1234.
     */
    @Before
    public void setUp() {
        JobSupport.servers();
        JobSupport.logIn("13800000001", "abc12345");
    }

    /**
     * Builds activity c from the intent that the previous screen started for it, so that intent's
     * extras reach the new screen.
     */
    private static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c, PayPasswordActivityTest.waitForIntent(c)).setup().get();
    }

    /**
     * Reads user 1001's card array from the stub server, which is what the add and delete checks
     * compare against.
     */
    private static JsonArray serverCards() {
        return StubServer.user("1001").getAsJsonArray("_bank_cards");
    }

    /**
     * Waits until the card list has an adapter holding exactly count cards, then returns the list.
     */
    private static ListView shownList(Activity cards, int count) {
        ListView list = (ListView) cards.findViewById(R.id.manager_card_listview);
        JobSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /**
     * Asks the adapter for the row view at position and returns its bank name text.
     */
    private static String bankName(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.bank_card_name_select)).getText().toString();
    }

    @Test
    public void addsACardInThreeStepsThenDeletesIt() {
        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        balance.findViewById(R.id.ll_mybalance_card).performClick();
        ActivityController<ManagerBankCardActivity> manager = Robolectric.buildActivity(ManagerBankCardActivity.class,
                PayPasswordActivityTest.waitForIntent(ManagerBankCardActivity.class)).setup();
        ManagerBankCardActivity cards = manager.get();
        assertEquals("管理银行卡", ((TextView) cards.findViewById(R.id.textTitle)).getText().toString());
        // The single seed card shows with all but its last four digits masked.
        ListView list = shownList(cards, 1);
        assertEquals("**** **** **** 1234", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.last_number_text_select)).getText().toString());

        cards.findViewById(R.id.add_bankcard).performClick();
        AddBankCardActivity holder = open(AddBankCardActivity.class);
        JobSupport.type((EditText) holder.findViewById(R.id.edit_card_name), "张小明");
        EditText id = (EditText) holder.findViewById(R.id.edit_card_id);
        // The ID ending 0021 is refused with the invalid-ID toast; the one ending 002X is
        // accepted.
        JobSupport.type(id, "110105194912310021");
        holder.findViewById(R.id.submit_next_addcard).performClick();
        assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        // Cleared so that only the second ID is in the field.
        id.setText("");
        JobSupport.type(id, "11010519491231002X");
        holder.findViewById(R.id.submit_next_addcard).performClick();

        AddSelectBankActivity bank = open(AddSelectBankActivity.class);
        ((Spinner) bank.findViewById(R.id.spinner_select)).setSelection(4); // 中国工商银行
        ((Spinner) bank.findViewById(R.id.spinner_select_card_type)).setSelection(1); // 储蓄卡
        JobSupport.type((EditText) bank.findViewById(R.id.edit_open), "上海浦东支行");
        EditText number = (EditText) bank.findViewById(R.id.card_name_text);
        // This card number is refused with "请正确输入银行卡号"; the number ending 0006 is then accepted.
        JobSupport.type(number, "6222020200000000007");
        JobSupport.type((EditText) bank.findViewById(R.id.number_text_selectbank), "13900000009");
        bank.findViewById(R.id.submit_next_selectbank).performClick();
        assertEquals("请正确输入银行卡号", ShadowToast.getTextOfLatestToast());
        number.setText("");
        JobSupport.type(number, "6222020200000000006");
        bank.findViewById(R.id.submit_next_selectbank).performClick();
        // Valid input opens a confirm dialog that repeats the chosen bank and holder name;
        // btn_sure moves on to the code step.
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("中国工商银行", ((TextView) confirm.getWindow().findViewById(R.id.dia_bank)).getText().toString());
        assertEquals("张小明", ((TextView) confirm.getWindow().findViewById(R.id.dia_name)).getText().toString());
        confirm.getWindow().findViewById(R.id.btn_sure).performClick();

        AddBankCardCodeActivity code = open(AddBankCardCodeActivity.class);
        // Enters the SMS code the stub server issued for the logged-in phone.
        JobSupport.type((EditText) code.findViewById(R.id.code_edit_text), StubServer.smsCode("13800000001"));
        code.findViewById(R.id.submit_finish).performClick();
        JobSupport.idleUntil(code::isFinishing);
        // Finishing the code step also finishes the two earlier add screens.
        assertTrue(holder.isFinishing() && bank.isFinishing());
        // The server now holds two cards, with the new one added at index 1 holding the entered
        // bank, type, ID, phone and branch.
        assertEquals(2, serverCards().size());
        JsonObject added = serverCards().get(1).getAsJsonObject();
        assertEquals("中国工商银行", added.get("bank_name").getAsString());
        assertEquals("储蓄卡", added.get("bankcard_type").getAsString());
        assertEquals("11010519491231002X", added.get("user_idcard").getAsString());
        assertEquals("13900000009", added.get("user_phoneno").getAsString());
        assertEquals("上海浦东支行", added.get("bank_addr").getAsString());

        // The earlier cards reference is no longer the live list screen, so the static instance is
        // read instead.
        ManagerBankCardActivity again = ManagerBankCardActivity.instance; // the list screen recreated itself
        ListView now = shownList(again, 2);
        assertEquals("中国工商银行", bankName(now, 1));
        // Taps the new card's row; its detail screen shows the last four digits 0006.
        now.performItemClick(now.getAdapter().getView(1, null, now), 1, 0);
        BankCardDetailActivity detail = open(BankCardDetailActivity.class);
        assertEquals("**** **** **** 0006", ((TextView) detail.findViewById(R.id.last_number_text_detail_manager)).getText().toString());
        // Deleting from the detail screen leaves only the original card ending 1234 on the server.
        detail.findViewById(R.id.detail_backcard).performClick();
        JobSupport.idleUntil(detail::isFinishing);
        assertEquals(1, serverCards().size());
        assertEquals("6225880000001234", serverCards().get(0).getAsJsonObject().get("bankcard_no").getAsString());
    }

    @Test
    public void aWrongSmsCodeAddsNothingAndAFourthCardIsRefused() {
        // Skips the first two steps by setting the static values they hold, then builds each
        // screen directly without intents.
        ManagerBankCardActivity cards = Robolectric.buildActivity(ManagerBankCardActivity.class).setup().get();
        shownList(cards, 1);
        AddBankCardActivity.edit_card_name_value = "张小明";
        AddBankCardActivity.edit_card_id_value = "11010519491231002X";
        AddSelectBankActivity.cardName = "招商银行";
        AddSelectBankActivity.cardType = "信用卡";
        AddSelectBankActivity.card_name_text_id = "6222020200000000006";
        AddSelectBankActivity.card_name_text_phone = "13800000001";
        AddSelectBankActivity.bank_open = "徐汇支行";
        AddBankCardActivity holder = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        AddSelectBankActivity bank = Robolectric.buildActivity(AddSelectBankActivity.class).setup().get();
        AddBankCardCodeActivity code = Robolectric.buildActivity(AddBankCardCodeActivity.class).setup().get();
        // The wrong code 12345 gives the "验证码错误" toast, and the server still has one card.
        JobSupport.type((EditText) code.findViewById(R.id.code_edit_text), "12345");
        code.findViewById(R.id.submit_finish).performClick();
        JobSupport.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, serverCards().size());

        // Appends two copies of the first card with new numbers to the seeded user's cards, making
        // three.
        JsonArray users = StubServer.state("users").getAsJsonArray();
        JsonObject seeded = users.get(0).getAsJsonObject();
        JsonArray three = seeded.getAsJsonArray("_bank_cards");
        for (String no : new String[]{"6222020200000000014", "6222020200000000022"}) {
            JsonObject c = three.get(0).getAsJsonObject().deepCopy();
            c.addProperty("bankcard_no", no);
            three.add(c);
        }
        StubServer.setState("users", users);
        ManagerBankCardActivity full = Robolectric.buildActivity(ManagerBankCardActivity.class).setup().get();
        shownList(full, 3);
        // Drains the intents started by earlier screens, so the final null check sees only what
        // the add click starts.
        while (JobSupport.nextStarted() != null) {
            // earlier screens' starts are not this click's
        }
        // With three cards, the add button shows the limit dialog (dialog_sure_bank) and starts no
        // screen.
        full.findViewById(R.id.add_bankcard).performClick();
        android.app.AlertDialog limit = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(limit.getWindow().findViewById(R.id.dialog_sure_bank) != null);
        assertEquals(null, JobSupport.nextStarted());
    }
}
