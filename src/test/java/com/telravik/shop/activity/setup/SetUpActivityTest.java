/*
 * Tests the settings screen and the screens it opens under Robolectric, against stub servers that
 * JobSupport starts before each test. Tests that need a user log one in through JobSupport, build
 * the activity, click views by id, and then read the outcome back from several places: the intent
 * the activity started, the GlobalConfig and PersonInfoHelper statics, the local database, shared
 * preferences and the stub server's state. Server replies arrive asynchronously, so most waits use
 * JobSupport.idleUntil on a condition. The main looper is idled, or advanced by a set time, only
 * where the queued or delayed work is local. Statics such as GlobalConfig.isHaveUpdate outlive a
 * test, so setUp resets them.
 */
package com.telravik.shop.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.activity.main.PublicJsActivity;
import com.telravik.shop.activity.moneyrelate.JdPayActivity;
import com.telravik.shop.activity.personal.FeedBackActivity;
import com.telravik.shop.activity.personal.SelectPictureActivity;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.rpc.bean.UserLoginBean_;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** Log out, forced re-login on 40006, and the settings (about, switches, follow us, feedback). */
@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {

    /**
     * Runs before every test. It starts fresh stub servers and a fresh event bus, and clears the
     * update flag, which the about test sets to true and which would otherwise carry over to the
     * next test.
     */
    @Before
    public void setUp() throws Exception {
        JobSupport.servers();
        JobSupport.freshEventBus();
        GlobalConfig.isHaveUpdate = false;
        // the app's double-tap guard keeps its last tap time in a static field
    }

    /**
     * Runs everything queued on the paused main looper, so clicks and posted callbacks take effect
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() drives the activity through create, start and resume before returning the live
     * instance, so its views can be clicked at once.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Pops the next intent that the activity started. Two calls in a row return two successive
     * starts, and a call returns null when nothing is left.
     */
    private static Intent startedBy(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Taps 退出当前账号 and confirms in the logout dialog. */
    private static void confirmLogout(SetUpActivity set) {
        set.findViewById(R.id.setup_cancel).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm button lives in the dialog's own window, not in the activity's layout, so it
        // is looked up through getWindow().
        dialog.getWindow().findViewById(R.id.bt_ensure).performClick();
    }

    @Test
    public void logOutClearsTheLoginAndShowsTheHomeTab() {
        JobSupport.logIn("13800000001", "abc12345");
        String ticket = GlobalConfig.user.getTicket();
        // The main screen is opened on the user tab first, so the final assertion shows that
        // logout itself moved it back to the index tab.
        MainTabActivity_ main = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
        main.findViewById(R.id.userBottomBarTab).performClick();
        idle();
        assertTrue(((CompoundButton) main.findViewById(R.id.userBottomBarTab)).isChecked());

        SetUpActivity set = start(SetUpActivity.class, new Intent(main, SetUpActivity.class));
        confirmLogout(set);
        // Logout makes a server round trip, so the test waits for the settings screen to finish
        // itself rather than idling for a fixed time.
        JobSupport.idleUntil(set::isFinishing);

        assertNull(GlobalConfig.user);
        assertTrue(new Select().from(UserLoginBean_.class).execute().isEmpty());
        assertEquals("", PreferencesUtils.getString(set, "authuser"));
        // A ticket for 1001 that differs from the one taken before logout shows the server dropped
        // the old login.
        assertNotEquals(ticket, StubServer.ticket("1001"));
        assertTrue(((CompoundButton) main.findViewById(R.id.indexBottomBarTab)).isChecked());
    }

    /**
     * The stub has given the same account a newer login elsewhere before logout is tried. The
     * login must still be cleared locally, but here the app starts the home screen with CLEAR_TOP
     * instead of finishing the settings screen, which the last assertion checks.
     */
    @Test
    public void aTicketUsedElsewhereForcesANewLogin() {
        JobSupport.logIn("13800000001", "abc12345");
        JobSupport.logInElsewhere("13800000001", "abc12345");
        SetUpActivity set = start(SetUpActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetUpActivity.class));
        confirmLogout(set);
        JobSupport.idleUntil(() -> GlobalConfig.user == null);
        // The wait ends once the user is cleared. The extra idle runs whatever work is still
        // queued, so the home intent has been recorded before it is read.
        idle();

        Intent home = startedBy(set);
        assertEquals(MainTabActivity_.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(new Select().from(UserLoginBean_.class).execute().isEmpty());
        assertEquals("1", PersonInfoHelper.getPlace());
        assertFalse(set.isFinishing());
    }

    @Test
    public void theSettingsRowsOpenTheirScreens() {
        JobSupport.logIn("13800000001", "abc12345");
        SetUpActivity set = start(SetUpActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetUpActivity.class));
        // rows and screens are paired by index, so the two arrays must keep the same length and
        // order. Each click's intent is popped before the next click.
        int[] rows = {R.id.setup_person_profile, R.id.ll_setup_paymanage, R.id.setup_person_attentionweb};
        Class<?>[] screens = {PersonProfileActivity.class, PayManagerActivity.class, AttentionWebActivity.class};
        for (int k = 0; k < rows.length; k++) {
            set.findViewById(rows[k]).performClick();
            assertEquals(screens[k].getName(), startedBy(set).getComponent().getClassName());
        }
        set.findViewById(R.id.setup_call).performClick();
        Intent dial = startedBy(set);
        // The call row must open the dialer with the number filled in (ACTION_DIAL), not place the
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void aboutShowsTheVersionChecksForAnUpdateAndOpensTheAgreement() {
        JobSupport.logIn("13800000001", "abc12345");
        // The controller is kept so that the settings screen can be paused and resumed after the
        // update flag changes, and its textUpdate badge checked again.
        ActivityController<SetUpActivity> setController = Robolectric.buildActivity(SetUpActivity.class).setup();
        SetUpActivity set = setController.get();
        assertEquals(View.GONE, set.findViewById(R.id.textUpdate).getVisibility());
        set.findViewById(R.id.setup_about).performClick();
        // The about screen is built from the intent the settings row produced, so it gets whatever
        // extras that row put in.
        AboutUsActivity_ about = start(AboutUsActivity_.class, startedBy(set));
        assertEquals("1.6.16", ((TextView) about.findViewById(R.id.version_number)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.textNewer).getVisibility());

        // the server still offers the installed version: no update
        GlobalConfig.isHaveUpdate = true;
        about.findViewById(R.id.check_update).performClick();
        // The flag was set to true just before, so this wait can end only after the check has run
        // and cleared it.
        JobSupport.idleUntil(() -> !GlobalConfig.isHaveUpdate);

        JsonObject app = StubServer.state("app").getAsJsonObject();
        // The stub's app versionCode is raised to 1700, which the test expects to be newer than
        // the installed build, so the same click must now set the flag.
        app.addProperty("versionCode", 1700);
        StubServer.setState("app", app);
        about.findViewById(R.id.check_update).performClick();
        JobSupport.idleUntil(() -> GlobalConfig.isHaveUpdate);
        setController.pause().resume();
        assertEquals(View.VISIBLE, set.findViewById(R.id.textUpdate).getVisibility());

        about.findViewById(R.id.user_protocol).performClick();
        Intent agreement = startedBy(about);
        // The agreement opens in JdPayActivity, with the page address passed as the "url" extra.
        assertEquals(JdPayActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("http://www.shop.example/html/about.html", agreement.getStringExtra("url"));
    }

    @Test
    public void notificationSwitchesAreKept() {
        JobSupport.logIn("13800000001", "abc12345");
        SetUpActivity set = start(SetUpActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetUpActivity.class));
        set.findViewById(R.id.ll_setup_newmessage).performClick();
        Intent open = startedBy(set);
        NewMessageSetupActivity switches = start(NewMessageSetupActivity.class, open);
        // The first wait is for the pushOptionInfo POST to reach the stub. The second is for the
        // reply to set the private usermsg and sysmsg fields, which are read through
        // ReflectionHelpers.
        JobSupport.idleUntil(() -> StubServer.requests().stream().anyMatch(r -> r.startsWith("POST pushOptionInfo")));
        // the server's options are read from its reply
        JobSupport.idleUntil(() -> (int) ReflectionHelpers.getField(switches, "usermsg") == 1 && (int) ReflectionHelpers.getField(switches, "sysmsg") == 1);
        CompoundButton user = (CompoundButton) switches.findViewById(R.id.MesSet_user);
        assertTrue(user.isChecked());
        // both switches have a size on screen
        assertTrue(user.getWidth() > 0 && switches.findViewById(R.id.MesSet_system).getWidth() > 0);

        // Turning the user switch off must store "false" for user messages and leave system
        // messages at "true". A second instance started from the same intent must show both
        // states, so they persist beyond the first activity.
        user.performClick();
        assertEquals("false", PersonInfoHelper.getPush_user());
        assertEquals("true", PersonInfoHelper.getPush_system());
        NewMessageSetupActivity again = start(NewMessageSetupActivity.class, open);
        assertFalse(((CompoundButton) again.findViewById(R.id.MesSet_user)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.MesSet_system)).isChecked());
    }

    @Test
    public void followUsLoadsThePageAndOpensItsLinks() throws Exception {
        AttentionWebActivity page = start(AttentionWebActivity.class, new Intent(RuntimeEnvironment.getApplication(), AttentionWebActivity.class));
        // Advances the looper clock by 300 ms instead of only idling, so delayed tasks due within
        // that time run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        WebView web = (WebView) page.findViewById(R.id.webView);
        // When a downloaded copy exists under WEB_BASE_PATH, that copy is the one loaded.
        assertEquals("file:///" + GlobelVariable.WEB_BASE_PATH + "/guanzhu.html", shadowOf(web).getLastLoadedUrl());

        // The script in the page reaches the app through the object registered as "jsObj". Calling
        // jumpPage on it directly has the same effect as the page's own call.
        ActivityJsBean js = (ActivityJsBean) shadowOf(web).getJavascriptInterface("jsObj");
        js.jumpPage(-1, "", "myCoupon.html", "我的优惠券");
        idle();
        Intent coupons = startedBy(page);
        assertEquals(PublicJsActivity.class.getName(), coupons.getComponent().getClassName());
        // The relative page name travels in the bundle "b" under "url".
        assertEquals("myCoupon.html", coupons.getBundleExtra("b").getString("url"));

        // without the downloaded copy the page bundled in assets is loaded
        assertTrue(new File(GlobelVariable.WEB_BASE_PATH + "/guanzhu.html").delete());
        page = start(AttentionWebActivity.class, new Intent(RuntimeEnvironment.getApplication(), AttentionWebActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        web = (WebView) page.findViewById(R.id.webView);
        assertEquals("file:///android_asset/web/guanzhu.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Writes a 40x30 PNG into the cache directory and returns its absolute path, giving the
     * feedback screen real image files to read.
     */
    private static String picture(Context context, String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void feedbackWithTwoPhotos() throws Exception {
        JobSupport.logIn("13800000001", "abc12345");
        SetUpActivity set = start(SetUpActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetUpActivity.class));
        set.findViewById(R.id.setup_advice_back).performClick();
        FeedBackActivity feedback = start(FeedBackActivity.class, startedBy(set));

        feedback.findViewById(R.id.btn_submit).performClick();
        // Submitting with empty text must be refused with this toast.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) feedback.findViewById(R.id.noScrollgridview);
        // The view for grid position 0 is built through the adapter and clicked. The count of 3
        // after two photos shows it as the add cell beside the photos.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.child_iv).performClick();
        Intent pick = startedBy(feedback);
        assertEquals(SelectPictureActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture(feedback, "a.png"));
        chosen.add(picture(feedback, "b.png"));
        // receiveResult delivers the result for the picker intent, as if the picker returned
        // RESULT_OK with the two file paths.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("intent_selected_picture", chosen).putExtra("isRemoveHis", false));
        // Two photos plus the add cell make three grid items.
        assertEquals(3, grid.getAdapter().getCount());

        ((EditText) feedback.findViewById(R.id.Write_comment_body)).setText("订单页面打不开");
        // Two seconds of looper time pass before the second submit, so the double-tap guard does
        // not treat it as a repeat of the first submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        feedback.findViewById(R.id.btn_submit).performClick();
        // The upload is finished once the success dialog shows with its dialog_regist button.
        JobSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.dialog_regist) != null);

        JsonArray sent = StubServer.state("feedback").getAsJsonArray();
        // The stub keeps every feedback it receives, so the last entry is this submit.
        JsonObject last = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals("1001", last.get("uid").getAsString());
        assertEquals("订单页面打不开", last.get("context").getAsString());
        // imgid must hold two ids, one per photo, each made of "fb" and word characters and ending
        // with a semicolon.
        assertTrue(last.get("imgid").getAsString().matches("fb\\w+;fb\\w+;"));
        // Confirming the success dialog must close the feedback screen.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.dialog_regist).performClick();
        assertTrue(feedback.isFinishing());
    }
}
