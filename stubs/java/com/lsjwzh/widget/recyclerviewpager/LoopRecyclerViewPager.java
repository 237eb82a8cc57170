// Stand-in for the recyclerviewpager library's LoopRecyclerViewPager (com.lsjwzh, whose only
// served version, 1.0.8, lacks it): a RecyclerView that snaps one page at a time to the centre
// and loops, repeating the adapter's items on both sides. getAdapter returns the looping wrapper.
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LoopRecyclerViewPager extends RecyclerView {
    /**
     * The wrapper is bounded: with 3 items it has 3000 pages and starts at 1500, so about 1500
     * swipes either way reach its end, whereas the library's wrapper reports Integer.MAX_VALUE
     * items.
     */
    private static final int ROUNDS = 1000;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private Loop loop;
    private boolean centre;

    public LoopRecyclerViewPager(Context context) {
        this(context, null);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        loop = adapter == null ? null : new Loop(adapter);
        super.setAdapter(loop);
        restart();
    }

    /** The page at the centre, as a position in the caller's adapter. */
    public int getCurrentPosition() {
        // In the library getCurrentPosition gives the position in the looping wrapper and
        // getActualCurrentPosition the one in the caller's adapter; this stub gives the caller's
        // position here, by modulo.
        int n = loop == null ? 0 : loop.inner.getItemCount();
        if (n == 0 || getLayoutManager() == null) {
            return 0;
        }
        View page = snapHelper.findSnapView(getLayoutManager());
        int p = page == null ? NO_POSITION : getChildAdapterPosition(page);
        return p == NO_POSITION ? 0 : p % n;
    }

    /** Starts at the first item, in the middle of the repeats so both directions can loop. */
    private void restart() {
        int n = loop == null ? 0 : loop.inner.getItemCount();
        if (n > 0) {
            scrollToPosition(n * (ROUNDS / 2));
            centre = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (centre && getChildCount() > 0 && getLayoutManager() != null) {
            centre = false;
            View page = snapHelper.findSnapView(getLayoutManager());
            if (page != null) {
                final int[] d = snapHelper.calculateDistanceToFinalSnap(getLayoutManager(), page);
                post(new Runnable() {
                    @Override
                    public void run() {
                        scrollBy(d[0], d[1]);
                    }
                });
            }
        }
    }

    private class Loop extends Adapter<ViewHolder> {
        final Adapter inner;

        Loop(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                    restart();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    onChanged();
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    onChanged();
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    onChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() * ROUNDS;
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position % inner.getItemCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            inner.onBindViewHolder(holder, position % inner.getItemCount());
        }
    }
}
