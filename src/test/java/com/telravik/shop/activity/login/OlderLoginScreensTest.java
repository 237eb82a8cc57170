/*
 * Starts the older login activities with explicit intents and checks the starts they make, their
 * toasts and the values they store. The UserLoginFragment tests host the fragment in a
 * ContainerActivity_ and follow it to the register fragment. Before each test, setUp calls
 * JobSupport.servers and freshEventBus. start builds an activity through setup(), and next checks
 * the class of the next started intent and returns it. type sets a field's text, and waitForToast
 * polls until the latest toast matches.
 */
package com.telravik.shop.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.main.NewGoodsActivity;
import com.telravik.shop.fragment.user.UserLoginFragment_;
import com.telravik.shop.fragment.user.UserRegisterFragment_;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older login screens, started by their intents, and the UserLoginFragment flow. */
@RunWith(RobolectricTestRunner.class)
public class OlderLoginScreensTest {

    @Before
    public void setUp() {
        JobSupport.servers();
        JobSupport.freshEventBus();
    }

    private static <T extends Activity> T start(Class<T> type) {
        // Gives each screen an explicit intent naming its own class, as an in-app startActivity
        // would.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static Intent next(Class<?> type) {
        Intent i = JobSupport.nextStarted();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) {
        // Compares only the latest toast on each poll, so a matching toast already replaced by
        // another is not seen.
        JobSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginV3OffersPhoneLoginAndHelp() {
        LoginV3Activity v3 = start(LoginV3Activity.class);
        v3.findViewById(R.id.tv_wechat_v3).performClick();
        // No WeChat client is present under Robolectric, so the tap shows a toast.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        v3.findViewById(R.id.tv_phone_v3).performClick();
        next(LoginByPhoneActivity.class);
        v3.findViewById(R.id.tv_loginv3_help).performClick();
        // Help opens NewGoodsActivity with the help article url as its extra.
        assertEquals("http://www.help.example/article/member?yl=96358741", next(NewGoodsActivity.class).getStringExtra("url"));
    }

    @Test
    public void phoneLoginBySmsCodeAfterAWrongCode() {
        LoginByPhoneActivity phone = start(LoginByPhoneActivity.class);
        View root = phone.getWindow().getDecorView();
        type(root, R.id.et_phone, "13800000001");
        phone.findViewById(R.id.tv_getcode).performClick();
        waitForToast("验证码发送成功");
        // StubServer.smsCode reads the code the server sent to that phone.
        String code = StubServer.smsCode("13800000001");

        // The wrong code is chosen to differ from the real one, so the first attempt always fails.
        // For example, a real code 4821 gets 0000, and a real 0000 gets 1111.
        type(root, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        phone.findViewById(R.id.tv_login).performClick();
        waitForToast("验证码错误");
        // After the wrong code the screen stays open.
        assertFalse(phone.isFinishing());

        type(root, R.id.et_code, code);
        phone.findViewById(R.id.tv_login).performClick();
        // The right code finishes the screen. The finish is polled because the login reply arrives
        // through the looper.
        JobSupport.idleUntil(phone::isFinishing);
        // this older screen keeps the login in the "user" preferences only
        assertEquals("1001", PersonInfoHelper.main_get("id"));
        // The stored ticket must equal the server's current ticket for 1001.
        assertEquals(StubServer.ticket("1001"), PersonInfoHelper.main_get("ticket"));
        assertEquals("1", PersonInfoHelper.main_get("code"));
    }

    @Test
    public void passwordRecoverySteps() {
        GetPwdActivity_1 first = start(GetPwdActivity_1.class);
        first.findViewById(R.id.sure_button).performClick();
        // Step two is built from the intent step one recorded, so it gets whatever extras step one
        // passed.
        GetPwdActivity_2 second = Robolectric.buildActivity(GetPwdActivity_2.class, next(GetPwdActivity_2.class)).setup().get();
        second.findViewById(R.id.back_password_get).performClick();
        // The back control on each step finishes only that step.
        assertTrue(second.isFinishing());
        first.findViewById(R.id.get_password_back).performClick();
        assertTrue(first.isFinishing());
    }

    @Test
    public void loginFragmentRegistersANewPhone() {
        ContainerActivity_ host = JobSupport.container("ylmg://none");
        UserLoginFragment_ login = (UserLoginFragment_) UserLoginFragment_.builder().build();
        host.loadRootFragment(R.id.container, login);
        JobSupport.idleUntil(() -> login.getView() != null);
        View page = login.getView();

        type(page, R.id.et_phone, "13900000041");
        // An unregistered phone puts an error on the field after the server check. String.valueOf
        // turns a null error into "null", so the poll never throws.
        JobSupport.idleUntil(() -> "此手机号还未注册！".equals(String.valueOf(((MaterialEditText) page.findViewById(R.id.et_phone)).getError())));

        page.findViewById(R.id.tv_register).performClick();
        JobSupport.idleUntil(() -> host.getTopFragment() instanceof UserRegisterFragment_);
        View register = ((UserRegisterFragment_) host.getTopFragment()).getView();
        type(register, R.id.et_phone, "13900000041");
        // Valite enables only after the phone has been checked as free, so it is polled.
        JobSupport.idleUntil(() -> register.findViewById(R.id.btnValite).isEnabled());
        register.findViewById(R.id.btnValite).performClick();
        waitForToast("验证码已发送");
        type(register, R.id.et_password, "pass1234");
        type(register, R.id.et_msg, StubServer.smsCode("13900000041"));
        assertTrue(register.findViewById(R.id.btn_submit).isEnabled());
        register.findViewById(R.id.btn_submit).performClick();

        // Success sets the user global and gives the host result code 153, the same code the tab
        // login tests expect.
        JobSupport.idleUntil(() -> GlobalConfig.user != null && shadowOf(host).getResultCode() == 153);
        assertEquals("13900000041", GlobalConfig.user.getTel());
        assertEquals(GlobalConfig.user.getUid(), StubServer.user("13900000041").get("uid").getAsString());
        // The server stored the new password under _password.
        assertEquals("pass1234", StubServer.user("13900000041").get("_password").getAsString());
    }

    @Test
    public void registerScreenLocksSubmitForARegisteredPhone() {
        ContainerActivity_ host = JobSupport.container("ylmg://none");
        UserLoginFragment_ login = (UserLoginFragment_) UserLoginFragment_.builder().build();
        host.loadRootFragment(R.id.container, login);
        JobSupport.idleUntil(() -> login.getView() != null);
        login.getView().findViewById(R.id.tv_register).performClick();
        JobSupport.idleUntil(() -> host.getTopFragment() instanceof UserRegisterFragment_);
        View register = ((UserRegisterFragment_) host.getTopFragment()).getView();
        type(register, R.id.et_phone, "13900000042");
        JobSupport.idleUntil(() -> register.findViewById(R.id.btnValite).isEnabled());
        type(register, R.id.et_password, "pass1234");
        type(register, R.id.et_msg, "1234");
        // With a free phone, a password and a four-digit code filled in, submit is enabled.
        assertTrue(register.findViewById(R.id.btn_submit).isEnabled());

        // Switching to the registered 13800000001 disables Valite once it is checked, and submit
        // with it.
        type(register, R.id.et_phone, "13800000001");
        JobSupport.idleUntil(() -> !register.findViewById(R.id.btnValite).isEnabled());
        assertFalse(register.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void aPastedSmsCodeEnablesTheLoginButton() {
        LoginByPhoneActivity phone = start(LoginByPhoneActivity.class);
        View root = phone.getWindow().getDecorView();
        type(root, R.id.et_phone, "13800000001");
        // Setting the code directly, without asking for one first, is enough to make login
        // clickable.
        type(root, R.id.et_code, "1234");
        assertTrue(phone.findViewById(R.id.tv_login).isClickable());
    }
}
