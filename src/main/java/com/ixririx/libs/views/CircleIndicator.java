/*
 * Draws one dot per page of a linked ViewPager, centered horizontally, with the current page's dot
 * opaque white and the others half-transparent white. setViewPager stores the pager and redraws on
 * each page selection. The page count is read on every draw from the pager's adapter. The caller
 * registers the observer from getDataSetObserver on that adapter, so a change in the count
 * triggers a new measure and draw.
 */
package com.ixririx.libs.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 的圆点指示器：每页一个点，当前页为实心白点
 */
public class CircleIndicator extends View {
    private ViewPager mViewPager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // requestLayout re-runs onMeasure and invalidate redraws with the new page count.
            requestLayout();
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes scale with screen density: at density 2 the radius is 6 px and the gap 16 px.
        mRadius = 3 * density;
        mGap = 8 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    /**
     * Register it on the pager's adapter so the dots follow its page count.
     */
    public DataSetObserver getDataSetObserver() {
        return mObserver;
    }

    private int count() {
        // Zero when no pager or adapter is set, which onDraw treats as nothing to draw.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fits one row of dots plus vertical padding and one gap of margin: at density 2 with no
        // padding, 12 + 16 = 28 px.
        int height = (int) (mRadius * 2 + getPaddingTop() + getPaddingBottom() + mGap);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float step = mRadius * 2 + mGap;
        // The left-most center is chosen so the row is centered: at density 2 the step is 28 px,
        // so 3 dots in a 200 px view start at (200 - 56) / 2 = 72 and sit at 72, 100 and 128.
        float x = (getWidth() - (count - 1) * step) / 2f;
        float y = getHeight() / 2f;
        // A non-zero count guarantees mViewPager is set here.
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + i * step, y, mRadius, mPaint);
        }
    }
}
