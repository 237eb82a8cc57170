/*
 * Drives MainTabActivity_ through its bottom tabs. setUp builds the activity through setup() and
 * drains the main looper. click idles the looper after each tap, so fragment switches and posted
 * work finish before the assertions. Tabs that need login start the container route for a result.
 * tapAndLogIn answers that request by running the login screen through AppRun.logIn and feeding
 * its result back between pause and resume. Tab selection is also driven through the EventBus tag,
 * and exit through two back-key presses.
 */
package com.telravik.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.telravik.base.tab.BottomBarTab;
import com.telravik.shop.AppRun;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.fragment.MainCarOldFragment_;
import com.telravik.shop.fragment.MainCategoryFragment_;
import com.telravik.shop.fragment.MainIndexFragment_;
import com.telravik.shop.fragment.MainUserFragment_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

/** Switching the main tabs; Cart, Me and 云联惠 ask for login (route user_login, result 153); back twice exits. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    private ActivityController<MainTabActivity_> tabs;
    private MainTabActivity_ main;

    @Before
    public void setUp() {
        AppRun.startServers();
        // Both statics are set before the activity is built, so every test starts from the same
        // values whatever an earlier test left.
        GlobelVariable.SHOW_AD = true;
        GlobalConfig.isFirstShowYLH = false;
        tabs = Robolectric.buildActivity(MainTabActivity_.class).setup();
        main = tabs.get();
        idle();
    }

    private static void idle() {
        // Runs every task already queued on the main looper, including work posted by a tap or an
        // EventBus post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int tabId) {
        main.findViewById(tabId).performClick();
        idle();
    }

    private boolean checked(int tabId) {
        return ((CompoundButton) main.findViewById(tabId)).isChecked();
    }

    /** The login route opened for result 0 by the tab just tapped. */
    private ShadowActivity.IntentForResult loginRequest() {
        // Consumes the oldest recorded start-for-result, so each call checks a new request. It
        // returns null when none is left, which switchesTabsInTheSlotOrder relies on.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ContainerActivity_.class.getName(), login.intent.getComponent().getClassName());
        assertEquals("ylmg://user_login", login.intent.getStringExtra("url"));
        assertEquals(0, login.requestCode);
        return login;
    }

    /** Taps a tab that needs login and logs in as user 1001 on the login route it opens. */
    private void tapAndLogIn(int tabId) {
        click(tabId);
        ShadowActivity.IntentForResult request = loginRequest();
        // main is paused while the login container runs and resumed after the result arrives. This
        // gives the onActivityResult-then-onResume order the activity gets on a device.
        tabs.pause();
        ContainerActivity_ login = AppRun.logIn(request.intent, "13800000001", "abc12345");
        assertEquals(153, shadowOf(login).getResultCode());
        // The login screen's own result code and data are delivered against the same request
        // intent, so they match request code 0.
        shadowOf(main).receiveResult(request.intent, 153, shadowOf(login).getResultIntent());
        tabs.resume();
        idle();
        // After resume the user global must hold uid 1001 and the tapped tab must be checked. This
        // shows the tab was selected only after the login succeeded.
        assertEquals("1001", GlobalConfig.user.getUid());
        assertTrue(checked(tabId));
    }

    @Test
    public void switchesTabsInTheSlotOrder() {
        assertTrue(main.getTopFragment() instanceof MainIndexFragment_);
        // Logging in through Me first means the later Cart tap needs no login, which the null
        // check after the home tap confirms.
        tapAndLogIn(R.id.userBottomBarTab);
        assertTrue(main.getTopFragment() instanceof MainUserFragment_);

        click(R.id.searchBottomBarTab);
        assertTrue(main.getTopFragment() instanceof MainCategoryFragment_);
        click(R.id.carBottomBarTab);
        assertTrue(main.getTopFragment() instanceof MainCarOldFragment_);
        click(R.id.indexBottomBarTab);
        assertTrue(main.getTopFragment() instanceof MainIndexFragment_);
        // Once logged in, none of the three taps above started another login for result.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // the slot numbers other screens post (1 = cart, 0 = home) pick the matching tab
        EventBus.getDefault().post(MainTabActivity.TAG_SELECTED_TAB, 1);
        idle();
        assertTrue(checked(R.id.carBottomBarTab));
        assertTrue(main.getTopFragment() instanceof MainCarOldFragment_);
        EventBus.getDefault().post(MainTabActivity.TAG_SELECTED_TAB, 0);
        idle();
        assertTrue(main.getTopFragment() instanceof MainIndexFragment_);
    }

    @Test
    public void meNeedsLoginAndACancelledLoginGoesBack() {
        click(R.id.userBottomBarTab);
        ShadowActivity.IntentForResult login = loginRequest();
        assertTrue(main.getTopFragment() instanceof MainIndexFragment_);

        // A cancelled result with null data must move the check back to home and leave Me
        // unchecked. The top fragment never left home.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(checked(R.id.indexBottomBarTab));
        assertFalse(checked(R.id.userBottomBarTab));
        assertTrue(main.getTopFragment() instanceof MainIndexFragment_);
    }

    @Test
    public void cartOpensAfterLoginWithResult153AndShowsItsBadge() {
        final BottomBarTab cart = (BottomBarTab) main.findViewById(R.id.carBottomBarTab);
        assertFalse(cart.isShowBadge());
        tapAndLogIn(R.id.carBottomBarTab);
        assertTrue(main.getTopFragment() instanceof MainCarOldFragment_);
        // The badge was hidden before login; idleUntil keeps running the looper until isShowBadge
        // turns true after the cart opens.
        AppRun.idleUntil(cart::isShowBadge);
    }

    @Test
    public void ylhTabAsksForLoginThenOpensTheAuthorisationPage() {
        // On the first tap while logged out, the login request is cancelled and home is checked
        // again.
        click(R.id.liveBottomBarTab);
        shadowOf(main).receiveResult(loginRequest().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(checked(R.id.indexBottomBarTab));

        // After logging in through Me, the same tab now starts the authorisation page instead of a
        // login request.
        tapAndLogIn(R.id.userBottomBarTab);
        click(R.id.liveBottomBarTab);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ContainerActivity_.class.getName(), page.getComponent().getClassName());
        // The url extra is decoded once before parsing, as the container does, so urlParam comes
        // out as a plain https URL.
        Uri hybrid = Uri.parse(Uri.decode(page.getStringExtra("url")));
        assertEquals("hybrid", hybrid.getHost());
        assertEquals("https://api.shop.example/ylhApi/login", hybrid.getQueryParameter("urlParam"));
    }

    @Test
    public void backTwiceExits() {
        // The first back press only shows the toast and leaves the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回键退出云联美购", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second press starts an intent with CATEGORY_HOME and finishes main.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(main.isFinishing());
    }
}
