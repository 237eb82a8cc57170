/*
 * Binds live comment entries to RecyclerView rows, each showing an optional level badge and a text
 * line, and forwards taps on the text to an OnItemSelectStateChangedListener together with the row
 * position. The listener is handed to each view holder when that holder is created, so it must be
 * set before rows are created if those rows are to report taps. A partial rebind whose first
 * payload is an Integer redoes the full bind; any other payload changes nothing.
 */
package com.telravik.shop.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.adapter.itemview.BaseViewHolder;
import com.telravik.shop.adapter.itemview.Item;
import com.telravik.shop.adapter.itemview.OnItemSelectStateChangedListener;
import com.telravik.shop.live.entity.LiveMessageEntity;
import com.telravik.shop.utility.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表Adapter
 */
public class LiveMessageRecyclerAdapter extends RecyclerView.Adapter<LiveMessageRecyclerAdapter.LiveMessageViewHolder> {
    private List<LiveMessageEntity> list = new ArrayList<>();
    private Context context;
    private OnItemSelectStateChangedListener onItemSelectStateChangedListener;

    public LiveMessageRecyclerAdapter(Context context) {
        this.context = context;
    }

    public List<LiveMessageEntity> getList() {
        return list;
    }

    public void setList(List<LiveMessageEntity> list) {
        // Swaps the backing list by reference; rows change only after the caller notifies the
        // adapter.
        this.list = list;
    }

    public void setOnItemSelectStateChangedListener(OnItemSelectStateChangedListener listener) {
        this.onItemSelectStateChangedListener = listener;
    }

    @Override
    public LiveMessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_message, viewGroup, false);
        LiveMessageViewHolder vh = new LiveMessageViewHolder(view);
        // Each holder keeps the listener it received here, so a later
        // setOnItemSelectStateChangedListener call does not reach holders that already exist.
        vh.setListener(onItemSelectStateChangedListener);
        return vh;
    }


    @Override
    public void onBindViewHolder(LiveMessageViewHolder viewHolder, int position) {
        onBind(viewHolder, position);
    }

    @Override
    public void onBindViewHolder(LiveMessageViewHolder holder, int position, List<Object> payloads) {
        MyLog.e("onBindViewHolder", "onBindViewHolder payloads.isEmpty() ?  " + payloads.isEmpty());
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            MyLog.e("onBindViewHolder", "onBindViewHolder payloads.size() =  " + payloads.size());
            // Only an Integer as the first payload triggers a rebind; a first payload of any other
            // type leaves the row as it was.
            if (payloads.get(0) instanceof Integer) {
                onBind(holder, position);
            }
        }
    }

    public void onBind(LiveMessageViewHolder holder, int position) {
        try {
            // An out-of-range position is caught below and only logged, which leaves the row
            // showing its previous content.
            LiveMessageEntity bean = list.get(position);
            // An empty level hides the badge; otherwise level_backcolor is applied as a background
            // resource id.
            if (TextUtils.isEmpty(bean.level)) {
                holder.level.setVisibility(View.GONE);
            } else {
                holder.level.setVisibility(View.VISIBLE);
                holder.level.setBackgroundResource(bean.level_backcolor);
                holder.level.setText(bean.level);
            }

            holder.name.setText(bean.style);
            // A tap later reports this stored position, so it is refreshed on every bind.
            holder.mPos = position;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return getList().size();
    }

    public class LiveMessageViewHolder extends BaseViewHolder {
        public View convertView;
        public TextView name;
        public Button level;
        public int mPos;
        private OnItemSelectStateChangedListener mListener;

        public LiveMessageViewHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;
            this.name = (TextView) convertView.findViewById(R.id.broadcast_style_name_txt);
            this.level = (Button) convertView.findViewById(R.id.broadcast_style_lelvel_btn);

            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The item argument is always null here, so listeners have only the
                        // position to work with.
                        mListener.onItemAction(null, mPos);
                    }
                }
            });
        }

        @Override
        public void setItem(Item item) {
        }

        /**
         * 设置监听器
         */
        public void setListener(final OnItemSelectStateChangedListener listener) {
            mListener = listener;
        }

    }

}
