// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator, JitPack only, not
// served by Maven Central): the mark under the titles, told where the pager is.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

public interface IPagerIndicator {
    /** titles holds the title views in page order; the pager shows page position moved offset (0..1) towards the next. */
    void onPageScrolled(ViewGroup titles, int position, float offset);
}
