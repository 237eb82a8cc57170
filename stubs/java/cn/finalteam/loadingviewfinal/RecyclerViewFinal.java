// Stand-in for the loadingviewfinal library (cn.finalteam.loadingviewfinal, not served by Maven
// Central): a RecyclerView with header and footer views, an empty view and load-more. When the
// load-more view scrolls into sight and more pages are available, the listener is told once;
// onLoadMoreComplete allows the next time.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

public class RecyclerViewFinal extends RecyclerView {
    final List<View> headers = new ArrayList<>();
    final List<View> footers = new ArrayList<>();
    AVLoadMoreView loadMoreView;
    boolean loadMoreShown;
    HeaderAndFooterRecyclerViewAdapter.OnItemClickListener onItemClickListener;
    private HeaderAndFooterRecyclerViewAdapter wrapper;
    private OnLoadMoreListener onLoadMoreListener;
    private View emptyView;
    private boolean hasLoadMore;
    private boolean loading;
    private boolean noLoadMoreHideView;

    public RecyclerViewFinal(Context context) {
        super(context);
    }

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Wraps the adapter; getAdapter then returns the HeaderAndFooterRecyclerViewAdapter. */
    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapper != null) {
            wrapper.release();
        }
        wrapper = adapter == null ? null : new HeaderAndFooterRecyclerViewAdapter(this, adapter);
        updateLoadMore();
        super.setAdapter(wrapper);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        rebuild();
    }

    public void addFooterView(View view) {
        footers.add(view);
        rebuild();
    }

    public void setLoadMoreView(AVLoadMoreView view) {
        loadMoreView = view;
        refresh();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        refresh();
    }

    public void onLoadMoreComplete() {
        loading = false;
        refresh();
    }

    /** With true, the load-more view is taken away once there is nothing more to load. */
    public void setNoLoadMoreHideView(boolean hide) {
        noLoadMoreHideView = hide;
        refresh();
    }

    /** The view is shown while the adapter has no items and hidden once it has some. */
    public void setEmptyView(View view) {
        emptyView = view;
    }

    public void setOnItemClickListener(HeaderAndFooterRecyclerViewAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    void onItemsChanged() {
        if (emptyView != null) {
            emptyView.setVisibility(wrapper.itemCount() == 0 ? View.VISIBLE : View.GONE);
        }
        updateLoadMore();
    }

    /** Returns whether the load-more footer came or went. */
    private boolean updateLoadMore() {
        boolean shown = loadMoreView != null && wrapper != null && wrapper.itemCount() > 0
                && (hasLoadMore || loading || !noLoadMoreHideView);
        if (loadMoreView != null) {
            loadMoreView.showState(loading, hasLoadMore);
        }
        boolean changed = shown != loadMoreShown;
        loadMoreShown = shown;
        return changed;
    }

    private void refresh() {
        if (updateLoadMore() && wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    private void rebuild() {
        updateLoadMore();
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (onLoadMoreListener != null && hasLoadMore && !loading && loadMoreView != null
                && loadMoreView.getParent() == this) {
            loading = true;
            loadMoreView.showState(true, true);
            post(new Runnable() {
                @Override
                public void run() {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.loadMore();
                    }
                }
            });
        }
    }
}
