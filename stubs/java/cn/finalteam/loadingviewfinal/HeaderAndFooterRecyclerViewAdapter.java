// Stand-in for the loadingviewfinal library (cn.finalteam.loadingviewfinal, not served by Maven
// Central): wraps a RecyclerViewFinal's adapter, adding its header views before the items and its
// footer views (the load-more view last) after them. Item clicks report the item's own position.
package cn.finalteam.loadingviewfinal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Headers and footers get view types counted up from Integer.MIN_VALUE and from half of it, up to
 * 1000 each, so they fall outside the wrapped adapter's usual types. A footer index past the
 * owner's footer list stands for the load-more view. Before reuse, a fixed view is taken out of
 * its old parent and given RecyclerView layout params. Fixed views are never bound or passed on
 * when recycled. Inserts, removes and moves in the wrapped adapter become a full change, which
 * also lets the owner update its empty and load-more views.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;
    private static final int MAX_FIXED = 1000;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder vh, int position);
    }

    private final RecyclerViewFinal owner;
    private final RecyclerView.Adapter inner;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            owner.onItemsChanged();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            notifyItemRangeChanged(start + headerCount(), count);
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
    };

    HeaderAndFooterRecyclerViewAdapter(RecyclerViewFinal owner, RecyclerView.Adapter inner) {
        this.owner = owner;
        this.inner = inner;
        inner.registerAdapterDataObserver(observer);
    }

    /** Stops following the wrapped adapter once another one replaces it. */
    void release() {
        inner.unregisterAdapterDataObserver(observer);
    }

    int itemCount() {
        return inner.getItemCount();
    }

    private int headerCount() {
        return owner.headers.size();
    }

    private int footerCount() {
        return owner.footers.size() + (owner.loadMoreShown ? 1 : 0);
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < headerCount();
    }

    public boolean isFooter(int position) {
        int start = headerCount() + itemCount();
        return position >= start && position < start + footerCount();
    }

    @Override
    public int getItemCount() {
        return headerCount() + itemCount() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER + position;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER + position - headerCount() - itemCount();
        }
        return inner.getItemViewType(position - headerCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + MAX_FIXED) {
            return fixedHolder(owner.headers.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + MAX_FIXED) {
            int i = viewType - TYPE_FOOTER;
            return fixedHolder(i < owner.footers.size() ? owner.footers.get(i) : owner.loadMoreView);
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    private static RecyclerView.ViewHolder fixedHolder(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (!(lp instanceof RecyclerView.LayoutParams)) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        inner.onBindViewHolder(holder, position - headerCount());
        final OnItemClickListener listener = owner.onItemClickListener;
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getAdapterPosition() - headerCount();
                    if (p >= 0 && p < itemCount()) {
                        listener.onItemClick(holder, p);
                    }
                }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        int type = holder.getItemViewType();
        if (type >= TYPE_HEADER + MAX_FIXED && (type < TYPE_FOOTER || type >= TYPE_FOOTER + MAX_FIXED)) {
            inner.onViewRecycled(holder);
        }
    }
}
