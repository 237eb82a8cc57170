package com.telravik.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.constant.GlobelVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job A3: the splash route over the main tabs, once; the guide on the first run; later runs go straight home. */
@RunWith(RobolectricTestRunner.class)
public class SplashNewFragmentTest {

    /** Idles the main looper until the splash has made its move (its ad request runs on a thread). */
    private static void idleUntil(ContainerActivity_ splash, int guideOrFinish) throws InterruptedException {
        long end = SystemClock.uptimeMillis() + 20000;
        while (!(guideOrFinish == 0 ? splash.isFinishing() : splash.findViewById(R.id.viewpager) != null)) {
            assertTrue("splash did not move on", SystemClock.uptimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ContainerActivity_ openSplashFromTheTabs() {
        MainTabActivity_ main = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("ylmg://splash", intent.getStringExtra("url"));
        ContainerActivity_ splash = Robolectric.buildActivity(ContainerActivity_.class, intent).setup().get();
        assertTrue(splash.getTopFragment() instanceof SplashNewFragment_);
        return splash;
    }

    @Test
    public void splashOpensOnceOverTheTabs() {
        GlobelVariable.SHOW_AD = false;
        openSplashFromTheTabs();
        MainTabActivity_ again = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void firstRunShowsTheGuideAndItsLastPageLeaves() throws Exception {
        GlobelVariable.SHOW_AD = false;
        ContainerActivity_ splash = openSplashFromTheTabs();
        idleUntil(splash, 1);
        assertFalse(PreferencesUtils.getBoolean(RuntimeEnvironment.getApplication(), "sp_key_first_launch", true));

        ViewPager pager = (ViewPager) splash.findViewById(R.id.viewpager);
        View go = splash.findViewById(R.id.iv_guide_go);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunsLeaveTheSplashWithoutTheGuide() throws Exception {
        GlobelVariable.SHOW_AD = false;
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "sp_key_first_launch", false);
        ContainerActivity_ splash = openSplashFromTheTabs();
        idleUntil(splash, 0);
        assertNull(splash.findViewById(R.id.viewpager));
    }
}
