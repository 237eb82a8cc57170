// Stand-in for the loadingviewfinal library (cn.finalteam.loadingviewfinal, not served by Maven
// Central): a ScrollView whose load-more view goes at the end of its content. When that view
// comes into sight and more pages are available, the listener is told once; onLoadMoreComplete
// allows the next time.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

public class ScrollViewFinal extends ScrollView {
    private AVLoadMoreView loadMoreView;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean hasLoadMore;
    private boolean loading;

    public ScrollViewFinal(Context context) {
        super(context);
    }

    public ScrollViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Appends the view to the scrolled content, which must be a ViewGroup. */
    public void setLoadMoreView(AVLoadMoreView view) {
        loadMoreView = view;
        View content = getChildAt(0);
        if (content instanceof ViewGroup) {
            ((ViewGroup) content).addView(view);
        }
        update();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        update();
    }

    public void onLoadMoreComplete() {
        loading = false;
        update();
    }

    private void update() {
        if (loadMoreView != null) {
            loadMoreView.setVisibility(hasLoadMore || loading ? View.VISIBLE : View.GONE);
            loadMoreView.showState(loading, hasLoadMore);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        checkLoadMore();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        checkLoadMore();
    }

    private void checkLoadMore() {
        View content = getChildAt(0);
        if (onLoadMoreListener == null || !hasLoadMore || loading || loadMoreView == null
                || content == null || loadMoreView.getParent() != content) {
            return;
        }
        if (getScrollY() + getHeight() > content.getTop() + loadMoreView.getTop()) {
            loading = true;
            update();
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
