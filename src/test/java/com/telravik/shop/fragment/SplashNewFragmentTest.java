package com.telravik.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.shop.AppRun;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.constant.GlobelVariable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The splash route over the main tabs, once; the launch ad with its countdown and skip; the guide on the first run. */
@RunWith(RobolectricTestRunner.class)
public class SplashNewFragmentTest {

    /**
     * Set only by openSplashWithItsAd, so every test calls that helper before using view.
     */
    private ContainerActivity_ splash;

    @Before
    public void setUp() {
        AppRun.startServers();
        // The static flag is put back to false before each test, so a value set elsewhere does not
        // carry into the next one.
        GlobelVariable.SHOW_AD = false;
    }

    /** Opens the splash the way the main tabs do and waits for the launch ad (position 6) to show. */
    private void openSplashWithItsAd() {
        MainTabActivity_ main = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
        // Robolectric records started activities instead of launching them, so the intent the tabs
        // started is captured and replayed into a ContainerActivity_.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("ylmg://splash", intent.getStringExtra("url"));
        splash = Robolectric.buildActivity(ContainerActivity_.class, intent).setup().get();
        assertTrue(splash.getTopFragment() instanceof SplashNewFragment_);
        // The countdown button turning visible marks the ad as shown, so the tests act only after
        // it has loaded.
        AppRun.idleUntil(() -> view(R.id.btnTime).getVisibility() == View.VISIBLE);
    }

    private View view(int id) {
        return splash.findViewById(id);
    }

    @Test
    public void splashOpensOnceOverTheTabs() {
        openSplashWithItsAd();
        MainTabActivity_ again = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
        // Opening the tabs a second time in the same test must not start the splash again.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void adCountsDownThenTheFirstRunShowsTheGuideWhoseLastPageLeaves() {
        openSplashWithItsAd();
        // At 2500 ms into the countdown the guide is not there yet. After a further 1500 ms, 4000
        // ms in all, the first-launch flag has been written false and the guide is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(view(R.id.viewpager));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(PreferencesUtils.getBoolean(RuntimeEnvironment.getApplication(), "sp_key_first_launch", true));

        ViewPager pager = (ViewPager) view(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // The go button stays hidden on earlier pages, and setCurrentItem(3, false) jumps straight
        // to index 3, the last of 4 pages, with no scroll animation to wait for.
        assertEquals(View.GONE, view(R.id.iv_guide_go).getVisibility());
        pager.setCurrentItem(3, false);
        assertEquals(View.VISIBLE, view(R.id.iv_guide_go).getVisibility());
        view(R.id.iv_guide_go).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipOnLaterRunsGoesStraightHome() {
        // Marks the first run as done before opening, so skip takes the later-run path and no
        // guide appears.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "sp_key_first_launch", false);
        openSplashWithItsAd();
        assertFalse(splash.isFinishing());
        view(R.id.btnTime).performClick();
        // Runs the work the click posted to the main looper before checking whether the screen is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(view(R.id.viewpager));
    }

    @Test
    public void tappingTheAdOpensItsGoods() {
        openSplashWithItsAd();
        view(R.id.img_splash).performClick();
        Intent goods = shadowOf(splash).getNextStartedActivity();
        // Unlike the older splash, this url extra is parsed without decoding. Its host must be
        // hybrid and goods_id must be 1.
        Uri route = Uri.parse(goods.getStringExtra("url"));
        assertEquals("hybrid", route.getHost());
        assertEquals("1", route.getQueryParameter("goods_id"));
    }
}
