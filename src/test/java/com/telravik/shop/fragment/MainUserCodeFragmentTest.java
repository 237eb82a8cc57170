/*
 * Checks the QR code route. While logged out, opening it must send no createSpreadAppByQrcode
 * request. After logging in, the code image must become visible and the toolbar must show the
 * title given in the route's query.
 */
package com.telravik.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The promotion QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainUserCodeFragmentTest {

    @Test
    public void loggedInUserSeesTheirQrCode() throws InterruptedException {
        JobSupport.servers();
        // Clearing the global user makes the first visit a logged-out one.
        GlobalConfig.user = null;
        JobSupport.container("ylmg://main_user_code?title=我的二维码");
        JobSupport.idleUntil(() -> true);
        // The request log holds every call made so far, so the logged-out visit must not have
        // asked for a code at all.
        assertFalse(StubServer.requests().toString().contains("createSpreadAppByQrcode"));

        JobSupport.logIn("13800000001", "abc12345");
        // The same route is opened again, now with a user, and the screen is kept so its views can
        // be read.
        ContainerActivity_ screen = JobSupport.container("ylmg://main_user_code?title=我的二维码");
        final ImageView code = (ImageView) screen.findViewById(R.id.iv_code);
        // the picture loader hands its results over in timed batches: let the clock run while waiting
        for (int i = 0; i < 400 && !(code.getDrawable() instanceof BitmapDrawable); i++) {
            // Each round moves the main looper 50 ms forward, so the 400 rounds cover about 20
            // seconds of clock before the checks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            JobSupport.idleUntil(() -> true);
            // A short real sleep in each round lets work off the main thread move on while the
            // clock is driven.
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, code.getVisibility());
        assertEquals("我的二维码", ((android.support.v7.widget.Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
    }
}
