/*
 * Tests that a screenshot taken while the app is in front leads to a share dialog carrying the
 * user's QR code, or to the login page when no one is logged in. takeScreenshot finds the service
 * intent the app started and runs the service from it. It then writes a real PNG and points the
 * media-store provider at that file. Finally it sends a change notice on the images URI, which the
 * service reacts to on the main looper. The service controller is kept in a field so that it can
 * be destroyed after each test.
 */
package com.telravik.shop.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;

import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.friend.MyAllyActivity;
import com.telravik.stubs.server.StubServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** A screenshot taken while the app is shown offers to share it with my QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNativeMemoryChunk.class, instrumentedPackages = "com.facebook.imagepipeline.memory")
public class ScreenShotServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * This stays null until takeScreenshot builds the service, so the after-method checks it.
     */
    private org.robolectric.android.controller.ServiceController<ScreenShotService> service;

    @org.junit.After
    public void stopService() {
        if (service != null) {
            service.destroy(); // the app stops it when it leaves
        }
    }

    @Before
    public void setUp() {
        JobSupport.servers();
        // ShareAction.shared collects every share, so it is cleared here. That way index 0 in a
        // test is that test's own share.
        ShareAction.shared.clear();
    }

    /** The app starts the service; the system's media store reports a new screenshot. */
    private void takeScreenshot() throws Exception {
        // The app may start other services first, so intents are taken one by one until the
        // screenshot service's intent is found. If none is found, started ends as null and the
        // assert fails.
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !ScreenShotService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertTrue("the app starts the service", started != null);
        // The service is built from the app's own intent and run through create and then
        // startCommand with flags 0 and start id 1, as the system would do.
        service = Robolectric.buildService(ScreenShotService.class, started).create().startCommand(0, 1);

        // The nanoTime in the name gives each call its own file, so a second screenshot never
        // reuses a path.
        File shot = new File(app.getExternalFilesDir(null), "Screenshots/Screenshot_" + System.nanoTime() + ".png");
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // Writes a real 36 by 64 PNG, so the image pipeline has something to decode.
            Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This registers the provider under the platform's media authority. Queries from the
        // service then reach it and get this file's path.
        Robolectric.buildContentProvider(MediaStore.class).create(android.provider.MediaStore.AUTHORITY).get().latest = shot.getPath();
        // The change notice on the external images URI is what wakes the service's observer.
        app.getContentResolver().notifyChange(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
    }

    /** The system's media store: the newest image is the screenshot. */
    public static class MediaStore extends android.content.ContentProvider {
        public String latest;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{latest});
            return cursor;
        }

        /**
         * The service only queries, so the other operations return null or 0.
         */
        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void screenshotIsOfferedForSharingWithMyQrCode() throws Exception {
        JobSupport.logIn("13800000001", "abc12345");
        // Setting up an activity puts the app in the foreground. The screenshot handling depends
        // on this.
        Robolectric.buildActivity(MyAllyActivity.class).setup(); // the app is in the foreground
        takeScreenshot();
        // The dialog is ready once it is showing and has its share button. An earlier dialog
        // without bt_share does not end the wait.
        JobSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_share) != null);
        // The QR code is fetched for the logged-in user, uid 1001.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("GET downQrcode") && r.contains("uid=[1001]")));

        ShadowDialog.getLatestDialog().findViewById(R.id.bt_share).performClick();
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second item of the share board, at index 1, maps to the WEIXIN_CIRCLE platform. The
        // share it records carries the screenshot as a UMImage.
        shadowOf(board).clickOnItem(1);
        ShareAction share = ShareAction.shared.get(0);
        assertEquals("WEIXIN_CIRCLE", share.getPlatform().name());
        assertTrue(share.getMedia() instanceof UMImage);
    }

    @Test
    public void withoutALoginTheScreenshotAsksToLogIn() throws Exception {
        // No login is done here, so the screenshot sends the user to the login page.
        Robolectric.buildActivity(MyAllyActivity.class).setup();
        takeScreenshot();
        JobSupport.idleUntil(() -> {
            // peek leaves the intent queued, so the check can run on each pass of the wait.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && "ylmg://user_login".equals(next.getStringExtra(com.telravik.shop.activity.ContainerActivity_.URL_EXTRA));
        });
    }
}
