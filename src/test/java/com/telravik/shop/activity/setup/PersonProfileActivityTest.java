/*
 * Tests the profile screen and its account flows: changing the nickname, changing the bound phone
 * through an SMS to the old number, through the pay password or through the login password, and
 * binding a phone to an account that has none. Each test logs in, starts the screens in the order
 * the app would, and moves on by taking the next started intent. After each action, the test waits
 * for a toast or for the activity to finish, and then checks the server, GlobalConfig, the local
 * database and a freshly built profile.
 */
package com.telravik.shop.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.google.gson.JsonArray;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.rpc.bean.UserLoginBean_;
import com.telravik.stubs.server.StubServer;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** The profile screen, change the nickname, change the bound phone three ways, bind a phone. */
@RunWith(RobolectricTestRunner.class)
public class PersonProfileActivityTest {

    @Before
    public void setUp() throws Exception {
        JobSupport.servers();
        // Each test gets a new event bus, so subscribers from an earlier test's activities get no
        // events.
        JobSupport.freshEventBus();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Runs the full lifecycle with the given intent, so extras from the app's own intent reach
        // the activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Class<?> type) {
        // Takes the next started intent off the queue and checks its target class, then returns it
        // so the test can start that activity.
        Intent i = JobSupport.nextStarted();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    private static PersonProfileActivity profile() {
        // Each call builds a new profile activity. Later checks use this to read data that has
        // changed since the first one was built.
        return start(PersonProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonProfileActivity.class));
    }

    /** The profile row whose text starts with the label. */
    private static TextView row(Activity profile, String label) {
        // The rows are the direct children of the first child of the content view's first child.
        // Only TextView rows count, matched by label prefix.
        ViewGroup rows = (ViewGroup) ((ViewGroup) profile.findViewById(android.R.id.content)).getChildAt(0);
        rows = (ViewGroup) rows.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof TextView && ((TextView) rows.getChildAt(i)).getText().toString().startsWith(label)) {
                return (TextView) rows.getChildAt(i);
            }
        }
        // If no row matches, the test fails here instead of getting a null.
        throw new AssertionError("no row " + label);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types key by key, as the pay password field expects. */
    private static void typeKeys(Activity a, int id, String text) {
        // Clearing first and then appending one character at a time makes the text watcher fire
        // once per key: six times for "123456".
        EditText field = (EditText) a.findViewById(id);
        field.setText("");
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    private static void waitForToast(String text) {
        // Matches only the latest toast, and only its exact text.
        JobSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changeTheNickname() {
        JobSupport.logIn("13800000001", "abc12345");
        PersonProfileActivity profile = profile();
        // A row shows the label, four spaces, and then the value.
        assertEquals("昵称    小明", row(profile, "昵称").getText().toString());
        row(profile, "昵称").performClick();
        NickName nick = start(NickName.class, next(NickName.class));
        assertEquals("小明", ((EditText) nick.findViewById(R.id.NickName_edt)).getText().toString());

        // A nickname that is only a space counts as empty. The dialog shows the error and the
        // screen stays open.
        type(nick, R.id.NickName_edt, " ");
        nick.findViewById(R.id.Nickname_complete).performClick();
        assertEquals("昵称不能为空", ((TextView) ShadowAlertDialog.getLatestAlertDialog().getWindow()
                .findViewById(R.id.title_dialog)).getText().toString());
        assertFalse(nick.isFinishing());

        // Runs four seconds of delayed main-looper work before the second try.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        type(nick, R.id.NickName_edt, "小明同学");
        nick.findViewById(R.id.Nickname_complete).performClick();
        JobSupport.idleUntil(nick::isFinishing);
        // The new name has to reach every copy: the server, the in-memory user, the stored login
        // row, a new profile screen and the chat user cache for 1001.
        assertEquals("小明同学", StubServer.user("1001").get("nickname").getAsString());
        assertEquals("小明同学", GlobalConfig.user.getNickname());
        assertEquals("小明同学", new Select().from(UserLoginBean_.class).<UserLoginBean_>executeSingle().getNickname());
        assertEquals("昵称    小明同学", row(profile(), "昵称").getText().toString());
        assertEquals("小明同学", RongIM.getInstance().getUserInfo("1001").getName());
        // Another user's cache entry must not take the name. A null counts as a pass.
        UserInfo other = RongIM.getInstance().getUserInfo("1002");
        assertTrue(other == null || !"小明同学".equals(other.getName()));
    }

    @Test
    public void changeThePhoneAfterAnSmsToTheOldOne() {
        JobSupport.logIn("13800000001", "abc12345");
        PersonProfileActivity profile = profile();
        row(profile, "手机号").performClick();
        UpdatePhoneActivity ways = start(UpdatePhoneActivity.class, next(UpdatePhoneActivity.class));
        ways.findViewById(R.id.before_phone_able_layout).performClick();
        BeforePhoneAbleActivity old = start(BeforePhoneAbleActivity.class, next(BeforePhoneAbleActivity.class));
        // The screen shows the old number as "0001", the last four digits of the logged-in number.
        assertEquals("0001", ((TextView) old.findViewById(R.id.text_phone)).getText().toString());

        old.findViewById(R.id.timer).performClick();
        waitForToast("验证码发送成功");
        String code = StubServer.smsCode("13800000001");
        // Picks a code that is sure to differ from the real one: "1111" if the real code is
        // "0000", otherwise "0000".
        type(old, R.id.edittext_code, code.equals("0000") ? "1111" : "0000");
        old.findViewById(R.id.update_phone_next).performClick();
        waitForToast("验证码错误");
        // A wrong code starts no next screen.
        assertNull(JobSupport.nextStarted());

        type(old, R.id.edittext_code, code);
        old.findViewById(R.id.update_phone_next).performClick();
        // peek leaves the intent in place, so next below can still take it.
        JobSupport.idleUntil(() -> shadowOf(old).peekNextStartedActivity() != null);
        UpdateCellPhoneActivity cell = start(UpdateCellPhoneActivity.class, next(UpdateCellPhoneActivity.class));
        type(cell, R.id.telphone_edit_text, "13900000021");
        cell.findViewById(R.id.btn_timer).performClick();
        waitForToast("发送验证码成功");
        type(cell, R.id.code_edittext_code, StubServer.smsCode("13900000021"));
        cell.findViewById(R.id.btn_next_updatephone).performClick();
        JobSupport.idleUntil(cell::isFinishing);
        assertEquals("修改手机号成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000021", StubServer.user("1001").get("tel").getAsString());

        // the Me tab's refresh brings the new number to the profile
        Robolectric.buildActivity(MainTabActivity_.class).setup().get().findViewById(R.id.userBottomBarTab).performClick();
        // The number changes only after the Me tab's refresh, so the test waits on GlobalConfig
        // before building a new profile.
        JobSupport.idleUntil(() -> "13900000021".equals(GlobalConfig.user.getTel()));
        assertEquals("手机号    13900000021", row(profile(), "手机号").getText().toString());
    }

    @Test
    public void theOtherTwoWaysCheckThePayPasswordOrTheLoginPassword() {
        JobSupport.logIn("13800000001", "abc12345");
        BeforePhoneUnableActivity pay = start(BeforePhoneUnableActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeforePhoneUnableActivity.class));
        // "654321" is a wrong pay password and "123456" is the right one.
        typeKeys(pay, R.id.edit_text_paypassword, "654321");
        pay.findViewById(R.id.update_phone_pay_next).performClick();
        waitForToast("支付密码错误");
        typeKeys(pay, R.id.edit_text_paypassword, "123456");
        pay.findViewById(R.id.update_phone_pay_next).performClick();
        JobSupport.idleUntil(pay::isFinishing);
        // Both the pay-password way and the login-password way end by opening the screen for the
        // new phone.
        next(UpdateCellPhoneActivity.class);

        BeforePhonePasswordActivity login = start(BeforePhonePasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeforePhonePasswordActivity.class));
        type(login, R.id.edit_text_pass, "abc12345");
        login.findViewById(R.id.update_phone_code_next).performClick();
        JobSupport.idleUntil(login::isFinishing);
        next(UpdateCellPhoneActivity.class);
    }

    @Test
    public void bindAPhoneToAnAccountWithoutOne() {
        JobSupport.logIn("13800000003", "abc12345");
        // The third user, index 2, is the one logged in as uid 1003. Its number is cleared on the
        // server and in GlobalConfig, so both show no phone.
        JsonArray users = StubServer.state("users").getAsJsonArray();
        users.get(2).getAsJsonObject().addProperty("tel", "");
        StubServer.setState("users", users);
        GlobalConfig.user.setTel("");

        PersonProfileActivity profile = profile();
        assertEquals("手机号    未绑定", row(profile, "手机号").getText().toString());
        row(profile, "手机号").performClick();
        BankPhoneActivity bind = start(BankPhoneActivity.class, next(BankPhoneActivity.class));
        // Ten digits are refused before any request is sent, so the toast is checked at once
        // without waiting.
        type(bind, R.id.et_login_phonenumber, "1390000003");
        bind.findViewById(R.id.bt_login_getcode).performClick();
        assertEquals("您的手机号位数不对", ShadowToast.getTextOfLatestToast());

        type(bind, R.id.et_login_phonenumber, "13900000031");
        bind.findViewById(R.id.bt_login_getcode).performClick();
        waitForToast("验证码发送成功");
        type(bind, R.id.et_login_codenumber, StubServer.smsCode("13900000031"));
        bind.findViewById(R.id.bt_login_go).performClick();
        JobSupport.idleUntil(bind::isFinishing);
        assertEquals("手机号绑定成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000031", StubServer.user("1003").get("tel").getAsString());
    }

    @Test
    public void aPastedPayPasswordLetsTheUserGoOn() {
        JobSupport.logIn("13800000001", "abc12345");
        BeforePhoneUnableActivity pay = start(BeforePhoneUnableActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeforePhoneUnableActivity.class));
        // Setting the whole text at once, as a paste would, must still enable the next button.
        type(pay, R.id.edit_text_paypassword, "123456");
        assertTrue(pay.findViewById(R.id.update_phone_pay_next).isEnabled());
        pay.findViewById(R.id.update_phone_pay_next).performClick();
        JobSupport.idleUntil(pay::isFinishing);
        next(UpdateCellPhoneActivity.class);
    }
}
