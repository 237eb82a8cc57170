// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator, JitPack only, not
// served by Maven Central): a row of titles from the adapter with the indicator drawn over it. It scrolls sideways
// unless adjust mode shares the width out evenly.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends HorizontalScrollView {
    private final FrameLayout frame;
    private final LinearLayout titles;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        frame = new FrameLayout(context);
        titles = new LinearLayout(context);
        frame.addView(titles, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        addView(frame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        notifyDataSetChanged();
    }

    /** Title colours change only when a page is selected, so skipping over pages changes nothing. */
    public void setSkimOver(boolean skimOver) {
    }

    public void setLeftPadding(int leftPadding) {
        titles.setPadding(leftPadding, 0, titles.getPaddingRight(), 0);
    }

    /** Rebuilds the titles and the indicator from the adapter. */
    public void notifyDataSetChanged() {
        titles.removeAllViews();
        if (indicator instanceof View) {
            frame.removeView((View) indicator);
        }
        indicator = null;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titles.addView(title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            frame.addView((View) indicator, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        onPageSelected(selected);
        onPageScrolled(selected, 0f);
    }

    /**
     * Titles hear nothing of the scroll here, while the library also gives each title onEnter and
     * onLeave calls with the scrolled fraction.
     */
    public void onPageScrolled(int position, float offset) {
        if (indicator != null) {
            // The library's indicators get onPageScrolled(position, offset, pixels) and a list of
            // title positions, but this stub hands them the title row itself.
            indicator.onPageScrolled(titles, position, offset);
        }
    }

    public void onPageSelected(int position) {
        selected = position;
        int n = titles.getChildCount();
        for (int i = 0; i < n; i++) {
            View title = titles.getChildAt(i);
            if (i == position) {
                ((IPagerTitleView) title).onSelected(i, n);
            } else {
                ((IPagerTitleView) title).onDeselected(i, n);
            }
        }
        if (getWidth() == 0) {
            // Not laid out yet, so no scroll events follow: the indicator is placed here.
            onPageScrolled(position, 0f);
        }
        if (position >= 0 && position < n) {
            View title = titles.getChildAt(position);
            smoothScrollTo(title.getLeft() + title.getWidth() / 2 - getWidth() / 2, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (selected >= 0 && selected < titles.getChildCount()) {
            View title = titles.getChildAt(selected);
            scrollTo(title.getLeft() + title.getWidth() / 2 - getWidth() / 2, 0);
        }
    }
}
