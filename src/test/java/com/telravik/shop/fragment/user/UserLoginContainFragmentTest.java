/*
 * Walks the user_login route of ContainerActivity_, whose UserLoginContainFragment_ keeps its
 * pages in supportFragments: index 0 for SMS code login, 1 for password login, 2 for phone binding
 * after WeChat, 3 for password reset. Tests type into a page's EditTexts, click buttons that must
 * already be enabled, and wait for toast texts; SMS codes are read back from StubServer, which
 * keeps the accounts. assertLoggedIn checks every trace of a login at once: the route closing with
 * result 153, GlobalConfig.user with the server's ticket, a single stored UserLoginBean_ row and
 * the authuser preference. WeChat flows start WXEntryActivity with a SendAuth response, so no
 * WeChat app is needed.
 */
package com.telravik.shop.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.activeandroid.query.Select;
import com.ixririx.libs.utils.PreferencesUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.rpc.bean.UserLoginBean_;
import com.telravik.shop.wxapi.WXEntryActivity;
import com.telravik.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login route (code, password, reset password) and WeChat login with phone binding. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginContainFragmentTest {

    /**
     * The activity hosting the login route, rebuilt by setUp for every test.
     */
    private ContainerActivity_ login;
    private UserLoginContainFragment_ contain;

    @Before
    public void setUp() {
        JobSupport.servers();
        JobSupport.freshEventBus();
        Application app = RuntimeEnvironment.getApplication();
        login = Robolectric.buildActivity(ContainerActivity_.class,
                ContainerActivity_.intent(app).url("ylmg://user_login").get()).setup().get();
        contain = (UserLoginContainFragment_) login.getTopFragment();
        // A condition that is always true, used only to let work queued during setup run before
        // the test acts.
        JobSupport.idleUntil(() -> true);
    }

    private View page(int index) {
        // Returns the root view of the page at that index; pages that are hidden still have their
        // views, so tests can type into them.
        return ((Fragment) contain.supportFragments[index]).getView();
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static void click(View page, int id) {
        // The assertion makes the test fail on a disabled button instead of clicking something a
        // user could not press, since performClick still runs a click listener on a disabled view.
        assertTrue(page.findViewById(id).isEnabled());
        page.findViewById(id).performClick();
    }

    private static void waitForToast(String text) {
        // Waits until the latest toast is this exact text, so an earlier toast with other text
        // does not satisfy it.
        JobSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for an SMS code on the page and answers the one the server "sent". */
    private static void enterSmsCode(View page, String tel) {
        type(page, R.id.etPhone, tel);
        // btnValite asks the server for a code; the toast confirms it before the code is read back
        // from StubServer for the same number.
        click(page, R.id.btnValite);
        waitForToast("验证码已发送");
        type(page, R.id.etCode, StubServer.smsCode(tel));
    }

    /** The login has closed the route with 153 and stored the user for the app and the next start. */
    private void assertLoggedIn(String uid) {
        // Waits for the route to close before checking what the login stored.
        JobSupport.idleUntil(login::isFinishing);
        assertEquals(153, shadowOf(login).getResultCode());
        assertEquals(uid, GlobalConfig.user.getUid());
        assertEquals(StubServer.ticket(uid), GlobalConfig.user.getTicket());
        UserLoginBean_ saved = new Select().from(UserLoginBean_.class).executeSingle();
        assertEquals(uid, saved.getUid());
        // The count check adds to executeSingle: exactly one saved login row, so repeated logins
        // in a test leave no duplicates.
        assertEquals(1, new Select().from(UserLoginBean_.class).execute().size());
        // The stored authuser preference must equal the _authuser field the server keeps for this
        // account.
        assertEquals(StubServer.user(uid).get("_authuser").getAsString(),
                PreferencesUtils.getString(login, "authuser"));
    }

    @Test
    public void smsCodeLoginAfterAWrongCode() {
        View page = page(0);
        // A ten-digit number keeps the send-code button disabled; the full eleven-digit number
        // follows.
        type(page, R.id.etPhone, "1380000000");
        assertFalse(page.findViewById(R.id.btnValite).isEnabled());

        enterSmsCode(page, "13800000002");
        String code = StubServer.smsCode("13800000002");
        // Picks a code sure to differ from the real one: if the real code is "0000" the test types
        // "1111", otherwise "0000".
        type(page, R.id.etCode, code.equals("0000") ? "1111" : "0000");
        click(page, R.id.btnLogin);
        waitForToast("验证码错误");
        // A rejected code leaves no user set.
        assertNull(GlobalConfig.user);

        type(page, R.id.etCode, code);
        click(page, R.id.btnLogin);
        assertLoggedIn("1002");
    }

    @Test
    public void passwordLoginNeedsSixCharactersAndTheRightPassword() {
        Toolbar toolbar = (Toolbar) page(0).findViewById(R.id.toolbar);
        // The toolbar's menu_left action view switches the route to page 1, the password page.
        toolbar.getMenu().findItem(R.id.menu_left).getActionView().performClick();
        JobSupport.idleUntil(() -> !((Fragment) contain.supportFragments[1]).isHidden());
        // The third-party login row is hidden while the password page shows.
        assertEquals(View.GONE, login.findViewById(R.id.thirdLogin).getVisibility());

        View page = page(1);
        type(page, R.id.etPhone, "13800000001");
        // Five characters keep the login button disabled; "abc123456" enables it but is the wrong
        // password, and "abc12345" is the one this account accepts.
        type(page, R.id.etPassword, "abc12");
        assertFalse(page.findViewById(R.id.btnLogin).isEnabled());
        type(page, R.id.etPassword, "abc123456");
        click(page, R.id.btnLogin);
        waitForToast("账号或密码错误");
        assertNull(GlobalConfig.user);

        type(page, R.id.etPassword, "abc12345");
        click(page, R.id.btnLogin);
        assertLoggedIn("1001");
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        // Shows the password page directly; its reset link then brings up page 3.
        contain.showFragment(1);
        JobSupport.idleUntil(() -> true);
        page(1).findViewById(R.id.tvResetPassword).performClick();
        JobSupport.idleUntil(() -> !((Fragment) contain.supportFragments[3]).isHidden());

        View reset = page(3);
        enterSmsCode(reset, "13800000001");
        type(reset, R.id.etPassword, "new54321");
        click(reset, R.id.btnLogin);
        // After a successful reset the route returns to page 1 and empties the reset page's
        // password field.
        waitForToast("密码重置成功，请重新登录");
        JobSupport.idleUntil(() -> !((Fragment) contain.supportFragments[1]).isHidden());
        assertEquals("", ((EditText) reset.findViewById(R.id.etPassword)).getText().toString());

        View page = page(1);
        type(page, R.id.etPhone, "13800000001");
        type(page, R.id.etPassword, "new54321");
        click(page, R.id.btnLogin);
        assertLoggedIn("1001");
    }

    @Test
    public void aNewPasswordWithAQuoteIsSentAsTyped() {
        // Opens the reset page directly instead of going through page 1.
        contain.showFragment(3);
        JobSupport.idleUntil(() -> true);
        View reset = page(3);
        enterSmsCode(reset, "13800000001");
        type(reset, R.id.etPassword, "new\"5432");
        click(reset, R.id.btnLogin);
        waitForToast("密码重置成功，请重新登录");
        // The server stored the password with its quote exactly as typed.
        assertEquals("new\"5432", StubServer.user("1001").get("_password").getAsString());
        JobSupport.idleUntil(() -> !((Fragment) contain.supportFragments[1]).isHidden());

        View page = page(1);
        type(page, R.id.etPhone, "13800000001");
        type(page, R.id.etPassword, "new\"5432");
        click(page, R.id.btnLogin);
        assertLoggedIn("1001");
    }

    /** Starts WXEntryActivity the way WeChat answers a SendAuth request. */
    private static void wechatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // The code picks the account the server answers for: "wxcode-1003" is bound to uid 1003,
        // "wxcode-new" to no account, and "wxcode-bogus" is refused.
        resp.code = code;
        resp.state = "namei_wx_login_ylmg";
        Bundle bundle = new Bundle();
        // The response fields are written into the bundle, which becomes the intent's extras.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", Build.VERSION.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.b.a(content, Build.VERSION.SDK_INT, "com.tencent.mm"));
        // Building the activity through setup delivers the intent; waiting for it to finish means
        // the response has been handled.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        JobSupport.idleUntil(entry::isFinishing);
    }

    @Test
    public void wechatLoginOfABoundAccount() {
        // the login asks WeChat (not installed under Robolectric); WeChat's answer comes to WXEntryActivity
        login.findViewById(R.id.img_wechat).performClick();
        // Under Robolectric the WeChat app is absent, so the click only shows the install toast;
        // WeChat's answer is then delivered directly.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        wechatAnswers("wxcode-1003");
        assertLoggedIn("1003");
        // The bound account's openid on the server comes from the code that was sent.
        assertEquals("o-wx-1003", StubServer.user("1003").get("_openid").getAsString());
    }

    @Test
    public void wechatLoginOfANewAccountBindsAPhone() {
        wechatAnswers("wxcode-new");
        // An account not yet bound to a phone opens page 2 without logging anyone in.
        JobSupport.idleUntil(() -> !((Fragment) contain.supportFragments[2]).isHidden());
        assertNull(GlobalConfig.user);

        View bind = page(2);
        enterSmsCode(bind, "13900000011");
        // The bind page logs in with the SMS code alone; no password is typed.
        click(bind, R.id.btnLogin);
        JobSupport.idleUntil(login::isFinishing);
        // The new uid is looked up on the server by the phone number that was bound.
        String uid = StubServer.user("13900000011").get("uid").getAsString();
        assertLoggedIn(uid);
        assertEquals("o-wx-new", StubServer.user(uid).get("_openid").getAsString());
        // The nickname comes from the WeChat profile the server gives for that code.
        assertEquals("微信新朋友", GlobalConfig.user.getNickname());
    }

    @Test
    public void anUnknownWechatCodeIsRefused() {
        wechatAnswers("wxcode-bogus");
        waitForToast("微信授权失败");
        assertNull(GlobalConfig.user);
        // A refused code leaves the route open for another attempt.
        assertFalse(login.isFinishing());
    }
}
