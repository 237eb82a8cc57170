/*
 * Wraps one inflated content view between a hint header and a hint footer and turns vertical drags
 * into refresh and load-more requests. onInterceptTouchEvent takes over a gesture only when the
 * content is already at its top (pull down) or at its bottom with load-more enabled (pull up);
 * onTouchEvent then tracks the drag distance and decides on release. headerRefreshing and
 * footerRefreshing block repeat triggers until the matching complete method clears them, and
 * updateFooter derives the footer's text and visibility from the flags.
 */
package com.telravik.shop.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 包住一个列表或 ScrollView 的下拉刷新 / 上拉加载容器：内容在顶部时下拉超过一段距离触发刷新，
 * 在底部时上拉触发加载（需 setEnablePullLoadMoreDataStatus(true)），完成后调用对应的 Complete 方法
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterRefreshListener onFooterRefreshListener;

    TextView headerView;
    TextView footerView;
    View contentView;
    /**
     * When false, the footer hides and upward pulls are neither intercepted nor turned into load
     * requests.
     */
    boolean enablePullLoadMore = true;
    boolean footerInvisible = false;
    boolean headerRefreshing;
    boolean footerRefreshing;
    /**
     * Set on ACTION_DOWN in whichever handler sees it first; after an interception onTouchEvent
     * keeps using the value recorded by onInterceptTouchEvent.
     */
    private float downY;
    /**
     * Positive for a downward drag and negative for an upward one; reset to 0 after each release.
     */
    private float pullDistance;
    private final int touchSlop;
    private final int refreshDistance;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp drag threshold, e.g. 120 px at density 2.
        refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
        headerView = createTipView(context);
        footerView = createTipView(context);
    }

    private TextView createTipView(Context context) {
        TextView view = new TextView(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#999999"));
        view.setVisibility(GONE);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
            LayoutParams params = (LayoutParams) contentView.getLayoutParams();
            params.height = 0;
            params.weight = 1;
            contentView.setLayoutParams(params);
        }
        // The header goes in at index 0, after the content has been picked as child 0, so it lands
        // above the content.
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateFooter();
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        onHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        onFooterRefreshListener = listener;
    }

    public void setEnablePullLoadMoreDataStatus(boolean enable) {
        enablePullLoadMore = enable;
        updateFooter();
    }

    /**
     * Hides the header and lets a new pull start a refresh.
     */
    public void onHeaderRefreshComplete() {
        headerRefreshing = false;
        headerView.setVisibility(GONE);
    }

    public void onFooterRefreshComplete() {
        footerRefreshing = false;
        updateFooter();
    }

    /**
     * Loading text takes priority over the hint; with neither applying the footer is hidden.
     */
    void updateFooter() {
        if (footerRefreshing) {
            footerView.setText("正在加载...");
            footerView.setVisibility(VISIBLE);
        } else if (enablePullLoadMore && !footerInvisible) {
            footerView.setText("上拉加载更多");
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The content must already be scrolled to its start, so a downward drag inside a
                // scrolled list still scrolls the list.
                if (dy > touchSlop && isContentAtTop()) {
                    return true;
                }
                // Upward drags are only taken over at the bottom of the content and with load-more
                // enabled.
                if (dy < -touchSlop && enablePullLoadMore && isContentAtBottom()) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Returning true on DOWN keeps the rest of the gesture coming here when no child
                // consumes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                pullDistance = event.getY() - downY;
                // Only downward drags update the header; upward drags change nothing on screen
                // until release.
                if (pullDistance > 0 && !headerRefreshing) {
                    headerView.setText(pullDistance > refreshDistance ? "松开刷新" : "下拉刷新");
                    headerView.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At density 2 (120 px threshold), releasing after 150 px down starts a refresh
                // and after 130 px up starts loading; shorter drags just hide the header.
                if (pullDistance > refreshDistance && !headerRefreshing) {
                    headerRefreshing = true;
                    headerView.setText("正在刷新...");
                    headerView.setVisibility(VISIBLE);
                    notifyHeaderRefresh();
                } else if (pullDistance < -refreshDistance && enablePullLoadMore && !footerRefreshing) {
                    footerRefreshing = true;
                    updateFooter();
                    notifyFooterRefresh();
                } else if (!headerRefreshing) {
                    headerView.setVisibility(GONE);
                }
                pullDistance = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }

    void notifyHeaderRefresh() {
        if (onHeaderRefreshListener != null) {
            onHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    void notifyFooterRefresh() {
        if (onFooterRefreshListener != null) {
            onFooterRefreshListener.onFooterRefresh(this);
        }
    }

    boolean isContentAtTop() {
        if (contentView instanceof AbsListView) {
            AbsListView list = (AbsListView) contentView;
            // An empty list counts as being at the top; otherwise the first item must be position
            // 0 and not scrolled above the top padding.
            return list.getChildCount() == 0
                    || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        // Views that are not lists are judged by their own scroll offset.
        return contentView == null || contentView.getScrollY() <= 0;
    }

    boolean isContentAtBottom() {
        if (contentView instanceof AbsListView) {
            AbsListView list = (AbsListView) contentView;
            int count = list.getChildCount();
            // The last item must be visible and its bottom within the bottom padding; an empty
            // list counts as being at the bottom.
            return count == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
                    && list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
        }
        if (contentView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) contentView;
            View child = scrollView.getChildAt(0);
            // At the bottom when the visible window reaches the end of the ScrollView's single
            // child.
            return child == null || scrollView.getScrollY() + scrollView.getHeight() >= child.getHeight();
        }
        // Any other content type always counts as being at the bottom.
        return true;
    }
}
