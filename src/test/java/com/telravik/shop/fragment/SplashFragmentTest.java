/*
 * Runs the older splash fragment in a minimal host activity across two launches. On the first
 * launch, with the first-launch preference set, a tap on the ad image starts a screen whose url
 * carries goods_id 1. Skip then replaces the ad with a four-page guide and writes the preference
 * false. On the second launch skip reports message 0 to the host instead. The splash helper waits
 * for the skip button, so each step acts on an ad that has loaded.
 */
package com.telravik.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.interfaces.OnFragmentListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older splash fragment (launch ad, skip, first-run guide), in a host as its code needs. */
@RunWith(RobolectricTestRunner.class)
public class SplashFragmentTest {

    /** A screen hosting the splash, as its onAttach requires. */
    public static class Host extends Activity implements OnFragmentListener {
        /**
         * Starts at -1 so that a reported message 0 can be told apart from no message at all.
         */
        int done = -1;

        @Override
        public void transferMessage(int what, Object result) {
            done = what;
        }
    }

    private static Host splash() {
        final Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new SplashFragment()).commitNow();
        // The countdown button becomes visible once the ad is up, and tapping before then would
        // act on an empty splash.
        JobSupport.idleUntil(() -> host.findViewById(R.id.btnTime).getVisibility() == View.VISIBLE);
        return host;
    }

    @Test
    public void splashShowsTheAdAndTheGuideOnlyOnFirstLaunch() {
        JobSupport.servers();
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "sp_key_first_launch", true);
        Host first = splash();
        first.findViewById(R.id.img_splash).performClick();
        // The url extra is decoded once before parsing, so its goods_id query parameter can be
        // read.
        Uri goods = Uri.parse(Uri.decode(JobSupport.nextStarted().getStringExtra("url")));
        assertEquals("1", goods.getQueryParameter("goods_id"));
        // A condition that is true at once just drains pending jobs before the skip tap.
        JobSupport.idleUntil(() -> true);

        first.findViewById(R.id.btnTime).performClick();
        JobSupport.idleUntil(() -> first.findViewById(R.id.viewpager) != null);
        assertEquals(View.GONE, first.findViewById(R.id.rl_ad).getVisibility());
        assertEquals(4, ((ViewPager) first.findViewById(R.id.viewpager)).getAdapter().getCount());
        // Read with a default of true, so this passes only if the fragment wrote false.
        assertFalse(PreferencesUtils.getBoolean(first, "sp_key_first_launch", true));

        // A second splash in a fresh host sees the flag false, so skip reports to the host instead
        // of opening the guide.
        Host again = splash();
        again.findViewById(R.id.btnTime).performClick();
        JobSupport.idleUntil(() -> again.done == 0);
    }
}
