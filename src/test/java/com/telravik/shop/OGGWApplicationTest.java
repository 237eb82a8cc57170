/*
 * Checks what the application does at start by restarting it in-process. restart() clears the
 * static user, builds a fresh OGGWApplication_, attaches the running base context and calls
 * onCreate. Stored preferences, database and files therefore survive while static state is
 * rebuilt. The tests cover a login kept until PersonInfoHelper.clean, unpacking the H5 package
 * when the stored version is empty, and the update badge on the user tab set from the server's
 * versionCode.
 */
package com.telravik.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.google.gson.JsonObject;
import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.base.tab.BottomBarTab;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** What the Application sets up: the login kept across restarts, the update check. */
@RunWith(RobolectricTestRunner.class)
public class OGGWApplicationTest {

    @Before
    public void setUp() {
        AppRun.startServers();
        GlobelVariable.SHOW_AD = true;
    }

    /** A new application object over the same data, as after the process was killed. */
    private static void restart() {
        GlobalConfig.user = null;
        OGGWApplication_ app = new OGGWApplication_();
        // attach is not public, so it is called by reflection; sharing the existing base context
        // makes the new object read the same stored data.
        ReflectionHelpers.callInstanceMethod(app, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
    }

    @Test
    public void aLoginIsKeptAcrossRestartsUntilLogout() {
        assertNull(GlobalConfig.user);
        MainTabActivity_ main = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
        main.findViewById(R.id.userBottomBarTab).performClick();
        // Tapping the user tab while logged out starts the login route for a result; AppRun.logIn
        // runs that intent and waits until it finishes.
        AppRun.logIn(shadowOf(main).getNextStartedActivityForResult().intent, "13800000001", "abc12345");

        restart();
        assertEquals("1001", GlobalConfig.user.getUid());
        // The restored ticket must equal the one the server issued to uid 1001.
        assertEquals(StubServer.ticket("1001"), PersonInfoHelper.getTicket());

        // clean drops the stored login, so the next restart leaves the user null.
        PersonInfoHelper.clean();
        restart();
        assertNull(GlobalConfig.user);
    }

    @Test
    public void theStartUnpacksTheNewerH5PackageIntoTheWebFolder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The delete must succeed, which shows the file was unpacked before.
        assertTrue(new File(GlobelVariable.WEB_BASE_PATH, "favorites.html").delete());
        // An empty stored version lets the start treat the server package as newer; the wait ends
        // once 1.0.1 is stored.
        PreferencesUtils.putString(app, "H5Version", "");
        restart();
        AppRun.idleUntil(() -> "1.0.1".equals(PreferencesUtils.getString(app, "H5Version")));
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/web/favorites.html")),
                Files.readAllBytes(Paths.get(GlobelVariable.WEB_BASE_PATH, "favorites.html")));
    }

    @Test
    public void aNewerVersionOnTheServerPutsADotOnMe() {
        JsonObject app = StubServer.state("app").getAsJsonObject();
        // This raises the server's versionCode above the installed one before the screen starts
        // its check.
        app.addProperty("versionCode", 1700);
        StubServer.setState("app", app);
        MainTabActivity_ main = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
        final BottomBarTab me = (BottomBarTab) main.findViewById(R.id.userBottomBarTab);
        // The check answers off the main thread, so idleUntil polls until the badge appears.
        AppRun.idleUntil(me::isShowBadge);
        assertTrue(GlobalConfig.isHaveUpdate);
    }

    @Test
    public void theSameVersionLeavesMeWithoutADot() {
        // The flag starts true so the test can show that the check, seeing the seed version,
        // clears it.
        GlobalConfig.isHaveUpdate = true;
        MainTabActivity_ main = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
        AppRun.idleUntil(() -> !GlobalConfig.isHaveUpdate);
        assertFalse(((BottomBarTab) main.findViewById(R.id.userBottomBarTab)).isShowBadge());
    }
}
