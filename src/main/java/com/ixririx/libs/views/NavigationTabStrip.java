/*
 * Draws equal-width tab titles, with the selected one in the active color and a line under it, and
 * switches a linked ViewPager when a title is tapped. Titles come from android:entries in the
 * layout, otherwise from the adapter's page titles, and the tab count follows the same choice.
 * mIndex is the single selection state: setViewPager sets it, the pager's page-selected callback
 * updates it, and onDraw reads it for both text color and line position.
 */
package com.ixririx.libs.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 与 ViewPager 联动的标签栏：等分显示标题，当前页下方有指示线，点击标题切换页面。
 * 标题取布局中的 android:entries，没有时取适配器的 getPageTitle。
 */
public class NavigationTabStrip extends View {
    private static final int COLOR_ACTIVE = Color.parseColor("#ff6d42");
    private static final int COLOR_INACTIVE = Color.parseColor("#666666");

    /**
     * Titles from android:entries; null when absent, which makes count and title fall back to the
     * adapter.
     */
    private CharSequence[] mTitles;
    private ViewPager mViewPager;
    private int mIndex;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Text size is 14 sp, scaled with the user's font size through scaledDensity.
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(COLOR_ACTIVE);
        mLineHeight = 2 * density;
        if (attrs != null) {
            // Reads only android:entries; index 0 of the TypedArray matches the one-element
            // attribute array.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
            mTitles = a.getTextArray(0);
            a.recycle();
        }
    }

    /**
     * 关联 ViewPager 并选中第 index 页
     */
    public void setViewPager(ViewPager viewPager, int index) {
        // The listener is added only when a different pager is linked, so calling again with the
        // same pager does not stack listeners.
        if (mViewPager != viewPager) {
            mViewPager = viewPager;
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mIndex = position;
                    invalidate();
                }
            });
        }
        mIndex = index;
        // The page switch is skipped when the adapter is missing or index is past its count, but
        // mIndex still takes index.
        if (viewPager.getAdapter() != null && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index);
        }
        invalidate();
    }

    private int count() {
        // An empty entries array counts as no titles.
        if (mTitles != null && mTitles.length > 0) {
            return mTitles.length;
        }
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    private CharSequence title(int i) {
        if (mTitles != null && i < mTitles.length) {
            return mTitles[i];
        }
        CharSequence title = mViewPager == null || mViewPager.getAdapter() == null ? null
                : mViewPager.getAdapter().getPageTitle(i);
        // Missing titles are drawn as empty strings, so drawText never gets null.
        return title == null ? "" : title;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is three times the text size: 14 sp at scaled density 2 is 28 px, so 84 px.
        int height = (int) (mTextPaint.getTextSize() * 3);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float width = getWidth() / (float) count;
        // Centers the text vertically; ascent is negative, so with height 84, ascent -26 and
        // descent 7 the baseline is 42 + 9.5 = 51.5.
        float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        for (int i = 0; i < count; i++) {
            mTextPaint.setColor(i == mIndex ? COLOR_ACTIVE : COLOR_INACTIVE);
            CharSequence t = title(i);
            canvas.drawText(t, 0, t.length(), width * i + width / 2f, baseline, mTextPaint);
        }
        // The indicator spans the full width of the selected tab along the bottom edge and is
        // mLineHeight tall.
        canvas.drawRect(width * mIndex, getHeight() - mLineHeight, width * (mIndex + 1), getHeight(), mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0 || mViewPager == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The tab is chosen from where the finger lifts: width 300, 3 tabs and x 250 give 250
            // / 100 = tab 2. The range check drops lifts outside the view, where x is negative or
            // past the width.
            int i = (int) (event.getX() / (getWidth() / (float) count));
            if (i >= 0 && i < count) {
                mViewPager.setCurrentItem(i);
            }
        }
        // Consuming every event, including the down, is what makes the up event arrive here.
        return true;
    }
}
