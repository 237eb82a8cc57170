/*
 * Fills message-centre rows from MessageBean items through CommonAdapter, using the layout id
 * passed to the constructor.
 */
package com.telravik.shop.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.utils.ImageUtils;
import com.telravik.shop.R;
import com.telravik.shop.adapter.base.CommonAdapter;
import com.telravik.shop.adapter.base.ViewHolder;
import com.telravik.shop.bean.MessageBean;

import java.util.List;

/**
 * 消息中心列表Adapter
 */
public class MessageListAdapter extends CommonAdapter<MessageBean> {

    public MessageListAdapter(Context context, List<MessageBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        MessageBean bean = getItem(position);
        // The icon view is cast to SimpleDraweeView, so the layout must use that type for
        // item_search_iv_icon; ImageUtils loads the bean's src into it.
        ImageUtils.getInstance().load((SimpleDraweeView) holder.getView(R.id.item_search_iv_icon), bean.getSrc());
        // Title, message and date go into three text views; each setText returns the holder, which
        // is what lets the calls chain.
        holder.setText(R.id.item_search_tv_title, bean.getTitle())
                .setText(R.id.item_search_tv_content, bean.getMessage())
                .setText(R.id.item_search_tv_comments, bean.getDate());
    }
}
