/*
 * Implements pull-to-refresh over one content child and a header view. dispatchTouchEvent watches
 * each gesture. Once the drag moves down past the touch slop and checkCanDoRefresh agrees, it
 * takes the gesture from the children and turns finger travel into mOffset with resistance.
 * setOffset then requests a layout, in which onLayout places the header just above the content,
 * both shifted down by mOffset. mStatus cycles INIT, PREPARE, LOADING, COMPLETE and back to INIT,
 * and each step notifies every PtrUIHandler. Subclasses supply checkCanDoRefresh, performRefresh
 * and acceptsPull, and refreshComplete must be called once the work ends.
 */
package com.ixririx.libs.views.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新容器：一个刷新头（setHeaderView）加一个内容 View（布局中的子 View）。
 * 内容在顶部时下拉会带出刷新头；拉过刷新头高度后（或 setPullToRefresh(true) 时一拉过就）开始刷新，
 * 调用 performRefresh；refreshComplete 后收起。
 */
public class PtrFrameLayout extends ViewGroup {
    /**
     * INIT is idle, PREPARE a pull under way, LOADING refreshing, and COMPLETE collapsing after
     * refreshComplete until reset.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * Finger travel is divided by this: 17 px of drag moves the content 10 px.
     */
    private static final float RESISTANCE = 1.7f;
    private static final int DURATION = 200;

    private View mHeaderView;
    /**
     * Header height plus vertical margins, set in onMeasure; it stays 0 until the first measure,
     * which keeps a release or pull-to-refresh from starting a refresh.
     */
    private int mHeaderHeight;
    /**
     * Pixels the content is pushed down; 0 is closed. The header's top sits at mOffset -
     * mHeaderHeight.
     */
    private int mOffset;
    private byte mStatus = PTR_STATUS_INIT;
    private boolean mPullToRefresh;
    private boolean mKeepHeaderWhenRefresh = true;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();

    private final int mTouchSlop;
    private float mDownX, mDownY, mLastY;
    /**
     * True while this layout owns the current gesture and the children have been sent a cancel.
     */
    private boolean mPulling;
    /**
     * True between down and up or cancel; passed to handlers so they can tell drag moves from
     * animation moves.
     */
    private boolean mUnderTouch;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        // A missing LayoutParams defaults to full width and wrapped height; other params are
        // converted by generateLayoutParams when added.
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = header;
        addView(header, 0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * The first child that is not the header.
     */
    public View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                return child;
            }
        }
        return null;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        // Nulls and repeats are ignored; handlers are called in the order added.
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        mKeepHeaderWhenRefresh = keep;
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    /**
     * Whether a pull may start now; subclasses ask their handler.
     */
    protected boolean checkCanDoRefresh() {
        // Returning false here means the base class never starts a pull.
        return false;
    }

    /**
     * The refresh starts; subclasses hand it to their handler.
     */
    protected void performRefresh() {
    }

    /**
     * 自动刷新：带出刷新头并开始刷新
     */
    public void autoRefresh() {
        // Ignored while a pull, refresh or collapse is under way.
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        mStatus = PTR_STATUS_PREPARE;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshPrepare(this);
        }
        // Goes from PREPARE straight to LOADING without a drag. Before the first measure the
        // header height is 0, so no animation runs and onMeasure opens the header later.
        startRefresh();
    }

    /**
     * 刷新结束，收起刷新头
     */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshComplete(this);
        }
        // animateTo cancels any earlier animator, so isStarted is true only when this collapse
        // actually began. If mOffset was already 0, no animator starts and reset runs at once.
        animateTo(0);
        if (mAnimator != null && mAnimator.isStarted()) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // onAnimationEnd also fires when the animator is cancelled, so reset still
                    // runs if a later animation or detaching cuts the collapse short.
                    reset();
                }
            });
        } else {
            reset();
        }
    }

    private void startRefresh() {
        // The status changes first, so isRefreshing is already true for the handlers and for
        // position updates during the animation.
        mStatus = PTR_STATUS_LOADING;
        // Keeps the header open at its full height during the refresh, or collapses fully after
        // setKeepHeaderWhenRefresh(false); an offset pulled past the header height animates back
        // to it.
        animateTo(mKeepHeaderWhenRefresh ? mHeaderHeight : 0);
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshBegin(this);
        }
        performRefresh();
    }

    private void reset() {
        mStatus = PTR_STATUS_INIT;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIReset(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContentView();
        // Without content or header, or when disabled, touches go to the children untouched.
        if (!isEnabled() || content == null || mHeaderView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                mPulling = false;
                mUnderTouch = true;
                // The down reaches the children normally, but true is returned regardless, so the
                // rest of the gesture comes through this method.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = y - mLastY;
                mLastY = y;
                if (!mPulling) {
                    float totalY = y - mDownY;
                    // A pull starts only for a net downward drag past the slop, from idle, and
                    // when the subclass agrees; an upward or sideways drag stays with the
                    // children.
                    if (totalY > mTouchSlop && acceptsPull(ev.getX() - mDownX, totalY)
                            && mStatus == PTR_STATUS_INIT && checkCanDoRefresh()) {
                        mPulling = true;
                        mStatus = PTR_STATUS_PREPARE;
                        for (PtrUIHandler h : mUIHandlers) {
                            h.onUIRefreshPrepare(this);
                        }
                        // Children get a cancel so a list stops tracking the finger once this
                        // layout owns the gesture; later moves are not passed on.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else {
                        return super.dispatchTouchEvent(ev);
                    }
                }
                if (mStatus == PTR_STATUS_PREPARE) {
                    // Resistance with carry-over: dy 10 gives step (int)(10 / 1.7) = 5, which uses
                    // 8.5 px. mLastY moves back by the 1.5 px left over, so the next move includes
                    // it.
                    int step = (int) (dy / RESISTANCE);
                    mLastY -= dy - step * RESISTANCE;
                    // Dragging up lowers the offset but never below 0.
                    setOffset(Math.max(0, mOffset + step));
                    // With pull-to-refresh on, reaching the header height starts the refresh
                    // during the drag. The status is then LOADING, so later moves are swallowed
                    // without moving the header.
                    if (mPullToRefresh && mOffset >= mHeaderHeight && mHeaderHeight > 0) {
                        startRefresh();
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mUnderTouch = false;
                if (mPulling) {
                    mPulling = false;
                    if (mStatus == PTR_STATUS_PREPARE) {
                        // On release, a pull at least as deep as the header starts the refresh,
                        // and a shorter one collapses and returns to idle.
                        if (mOffset >= mHeaderHeight && mHeaderHeight > 0) {
                            startRefresh();
                        } else {
                            animateTo(0);
                            reset();
                        }
                    }
                    // Up or cancel is not passed on, since the children were already cancelled.
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Whether a move of (dx, dy) is a pull; subclasses may refuse mostly-horizontal moves.
     */
    protected boolean acceptsPull(float dx, float dy) {
        return true;
    }

    private void animateTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mOffset == target) {
            return;
        }
        // Animates mOffset from its current value to target over DURATION ms, each frame going
        // through setOffset.
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(int offset) {
        if (offset == mOffset) {
            return;
        }
        mOffset = offset;
        // Positions are derived from mOffset only in onLayout, so each change needs a new layout.
        requestLayout();
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIPositionChange(this, mUnderTouch, mOffset, mHeaderHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets this view's own size from the specs; children are then measured against the same
        // specs, less padding and margins.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            mHeaderHeight = mHeaderView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A refresh started before the first measure shows the header once its height is known.
            if (mStatus == PTR_STATUS_LOADING && mKeepHeaderWhenRefresh && mOffset == 0
                    && (mAnimator == null || !mAnimator.isRunning())) {
                mOffset = mHeaderHeight;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            // With a 120 px header at offset 0, the header's top is at -120, hidden above. At
            // offset 60 it is at -60 and half shown, with the content starting at 60.
            int ct = child == mHeaderView ? top + lp.topMargin + mOffset - mHeaderHeight
                    : top + lp.topMargin + mOffset;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            // Stops offset updates once the view leaves the window; a pending collapse listener
            // still resets the status.
            mAnimator.cancel();
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams are accepted and others are converted, so the
        // MarginLayoutParams casts in onMeasure and onLayout hold.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
