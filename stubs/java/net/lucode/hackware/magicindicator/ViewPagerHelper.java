// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator, JitPack only, not
// served by Maven Central): makes a MagicIndicator follow a ViewPager.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {
    private ViewPagerHelper() {
    }

    public static void bind(final MagicIndicator indicator, ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                indicator.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            // Scroll-state changes are dropped here, while the library passes them on to the
            // indicator.
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        indicator.onPageSelected(pager.getCurrentItem());
        indicator.onPageScrolled(pager.getCurrentItem(), 0f, 0);
    }
}
