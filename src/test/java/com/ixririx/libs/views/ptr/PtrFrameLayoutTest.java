/*
 * Drives pull-to-refresh on the topics screen under Robolectric. setUp builds TopicAllActivity and
 * takes its PtrFrameLayout and WebView. The helpers send synthetic touch gestures, advance the
 * main looper's clock, and report a finished page load by calling the current WebChromeClient with
 * progress 100. The tests check that a refresh loads the page file and reinstalls the chrome
 * client, that the load report ends the refresh and hides the header, and that a short pull starts
 * nothing.
 */
package com.ixririx.libs.views.ptr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.topic.TopicAllActivity;
import com.telravik.shop.constant.GlobelVariable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Pull-to-refresh on a real screen (the topics page): its handler reloads the page and the frame completes. */
@RunWith(RobolectricTestRunner.class)
public class PtrFrameLayoutTest {

    private PtrFrameLayout frame;
    private WebView web;

    @Before
    public void setUp() {
        // This must run before the activity is built, because it resets server state, clears the
        // double-tap guard and waits until the H5 version is stored.
        JobSupport.servers();
        TopicAllActivity act = Robolectric.buildActivity(TopicAllActivity.class).setup().get();
        frame = (PtrFrameLayout) act.findViewById(R.id.layout_ptr);
        web = (WebView) act.findViewById(R.id.topic_webview);
    }

    private void idle(long ms) {
        // idleFor moves the paused main looper's clock forward by ms and runs every task due by
        // then, so delayed posts such as the opening refresh fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** How far the header shows (the WebView itself is not laid out under Robolectric). */
    private int pulledDown() {
        // 0 means the header is fully hidden, and the header's own height means it is fully open.
        return frame.getHeaderView().getBottom();
    }

    private String header() {
        // texts keeps only shown TextViews in layout order, so the first one is taken as the
        // header label.
        return JobSupport.texts(frame.getHeaderView()).get(0);
    }

    /** The page reports it has loaded, as the WebView does when its progress reaches 100. */
    private void pageLoaded() {
        // It asks for the client again on every call, so after a refresh the newly installed
        // client gets the report, and the idle lets the frame close.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        idle(500);
    }

    /** A finger goes down on the page, moves down by dy and lifts. */
    private void pull(float dy) {
        // All events share down time t and move in 10 ms steps; for dy 300 the moves reach y 130,
        // 160 … 400, and the lift comes at t+120.
        long t = SystemClock.uptimeMillis();
        float y = 100;
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
        for (int k = 1; k <= 10; k++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, 200, y + dy * k / 10, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 200, y + dy, 0));
        idle(500);
    }

    @Test
    public void theOpeningRefreshAndAFullPullRunTheHandlerAndTheFrameCompletes() {
        idle(300); // the screen starts a refresh 200 ms after it opens
        assertTrue(frame.isRefreshing());
        assertEquals("正在刷新...", header());
        assertEquals("file:///" + GlobelVariable.WEB_BASE_PATH + "/zhuangti.html", shadowOf(web).getLastLoadedUrl());
        pageLoaded();
        assertFalse(frame.isRefreshing());
        assertEquals("下拉刷新", header());
        assertEquals(0, pulledDown());

        WebChromeClient before = shadowOf(web).getWebChromeClient();
        // A pull of three header heights; the short-pull test uses half a height and stays idle.
        pull(frame.getHeaderView().getHeight() * 3);
        assertTrue(frame.isRefreshing());
        assertNotSame(before, shadowOf(web).getWebChromeClient()); // the handler ran again
        // While refreshing, the frame holds the header fully open.
        assertEquals(frame.getHeaderView().getHeight(), pulledDown());
        pageLoaded();
        assertFalse(frame.isRefreshing());
        assertEquals(0, pulledDown());
    }

    @Test
    public void aShortPullSpringsBackWithoutRefreshing() {
        idle(300);
        pageLoaded();
        WebChromeClient before = shadowOf(web).getWebChromeClient();
        // Released at half the header height, the frame springs back without calling the handler,
        // so the chrome client stays the same object.
        pull(frame.getHeaderView().getHeight() / 2f);
        assertFalse(frame.isRefreshing());
        assertSame(before, shadowOf(web).getWebChromeClient());
        assertEquals(0, pulledDown());
        assertEquals("下拉刷新", header());
    }
}
