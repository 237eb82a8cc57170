/*
 * Builds its own header and footer hint TextViews and tracks a finger drag at the top of the list
 * to decide when to refresh. onTouchEvent accumulates pullDistance while the first row is visible;
 * on release past refreshDistance it sets refreshing and calls onRefresh. The footer loads more
 * when tapped or when scrolling stops at the end. The refreshing and loading flags block repeat
 * calls until stopRefresh or stopLoadMore clears them, and the view registers itself as its own
 * scroll listener, forwarding events to the caller's listener.
 */
package com.telravik.shop.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底部（或点击底部）加载更多的 ListView；刷新/加载完成后调用 stopRefresh/stopLoadMore
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private OnScrollListener scrollListener;
    private final TextView headerText;
    private final TextView footerText;
    private boolean enablePullLoad;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 marks that there is no usable previous touch point; the next move then starts measuring
     * from its own position.
     */
    private float lastY = -1;
    private float pullDistance;
    private final int refreshDistance;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels, for example 180 px at density 3.
        refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
        headerText = createTipView(context);
        LinearLayout header = new LinearLayout(context);
        header.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Both wrappers are added as not selectable; the header takes position 0, so adapter rows
        // start at position 1.
        addHeaderView(header, null, false);
        footerText = createTipView(context);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        LinearLayout footer = new LinearLayout(context);
        footer.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        // super is called directly because the override below only stores the caller's listener
        // and never registers it with ListView.
        super.setOnScrollListener(this);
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

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            footerText.setText("查看更多");
            footerText.setVisibility(VISIBLE);
        } else {
            footerText.setVisibility(GONE);
        }
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        if (enablePullLoad) {
            footerText.setText("查看更多");
        }
    }

    private void startLoadMore() {
        // A second trigger while a load is running, or any trigger while pull-load is disabled,
        // does nothing.
        if (!enablePullLoad || loading) {
            return;
        }
        loading = true;
        footerText.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A second finger invalidates lastY, so the next move does not jump by the
                // distance between the fingers.
                lastY = -1;
                break;
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // A pull counts only at the top of the list and outside a refresh. Once
                // pullDistance is positive, upward moves also count and shrink it toward 0.
                if (getFirstVisiblePosition() == 0 && (dy > 0 || pullDistance > 0) && !refreshing) {
                    pullDistance = Math.max(0, pullDistance + dy);
                    headerText.setText(pullDistance > refreshDistance ? "松开刷新数据" : "下拉刷新");
                    headerText.setVisibility(pullDistance > 0 ? VISIBLE : GONE);
                }
                break;
            // Up, cancel and any other action end the gesture. At density 3, a drag longer than
            // 180 px starts a refresh; a shorter one hides the header.
            default:
                lastY = -1;
                if (pullDistance > refreshDistance && !refreshing) {
                    refreshing = true;
                    headerText.setText("正在刷新...");
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    headerText.setVisibility(GONE);
                }
                pullDistance = 0;
                break;
        }
        // The list still receives every event, so it scrolls normally while the header text
        // changes.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        // 停止滚动时已在最后一项（底部提示）则加载更多
        if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
