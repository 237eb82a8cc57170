/*
 * A row layout that reveals a menu by scrolling its own content horizontally. onLayout parks the
 * second child just right of the first, off-screen, and a left drag raises scrollX up to the
 * menu's width. onInterceptTouchEvent claims clearly horizontal drags from the children and
 * onTouchEvent follows the finger. On release the row settles fully open or closed through a
 * Scroller stepped in computeScroll. Without a second child, or with swiping disabled, touches are
 * handled as in a plain FrameLayout.
 */
package com.ixririx.libs.views.ptr.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 左滑显示右侧菜单的条目布局：第一个子 View 是内容，第二个子 View 是菜单（放在内容右侧）
 */
public class SwipeHorizontalMenuLayout extends FrameLayout {
    private final Scroller mScroller;
    private final int mTouchSlop;
    private boolean mSwipeEnable = true;
    private float mDownX, mDownY, mLastX;

    public SwipeHorizontalMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        if (!swipeEnable) {
            // Disabling also settles the row closed.
            smoothCloseMenu();
        }
    }

    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    private int menuWidth() {
        // Zero with fewer than two children, which turns swiping off.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View content = getChildAt(0);
            View menu = getChildAt(1);
            // FrameLayout placed both children at the left; the menu moves to the content's right
            // edge and keeps its vertical placement.
            int l = content.getRight();
            menu.layout(l, menu.getTop(), l + menu.getMeasuredWidth(), menu.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable || menuWidth() == 0) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                // A down during a settle animation stops it where it is, so the finger takes over
                // from there.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Claims the gesture once the horizontal travel passes the slop and exceeds the
                // vertical travel; the parent, such as a list, is told not to take it away.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable || menuWidth() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The scroll follows the finger and is clamped to [0, menuWidth]: scrollX 0, last
                // x 300 and current x 260 give 40.
                int x = (int) (getScrollX() + mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles open past half the menu: with a 200 px menu, 120 opens to 200 and 80
                // closes to 0.
                smoothScrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(int x) {
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each draw steps the Scroller and requests another draw until it finishes.
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
