/*
 * Renders one home-page live tile with cover, title, view count and a live-or-replay badge, and
 * joins the broadcast's chat room on tap. initViews styles the start-watch label once the views
 * are bound. bindData then refills every field for each item.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixririx.libs.utils.OgowUtils;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.base.utils.SelectorFactory;
import com.telravik.shop.R;
import com.telravik.shop.activity.rongyun.httpService.StartRong;
import com.telravik.shop.rpc.bean.item.LiveHomeListItemsBean;
import com.telravik.shop.utility.NetworkUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import io.rong.imlib.model.Conversation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 首页直播项
 */
@EViewGroup(R.layout.view_item_live_home_layout)
public class LiveHomeItemView extends AutoRelativeLayout implements BaseAdapterItemViewInterface<LiveHomeListItemsBean> {

    @ViewById
    ImageView imgTitle;
    @ViewById
    TextView tvTitle;
    @ViewById
    TextView tvWatch;
    @ViewById
    ImageView imgTip;
    @ViewById
    TextView tvStartWatch;

    public LiveHomeItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setPadding(0, 0, 0, 10);
    }

    /**
     * Gives tvStartWatch a red background with corner radius 8. It relies on the views already
     * being bound, which the annotation ensures.
     */
    @AfterViews
    void initViews() {
        tvStartWatch.setBackgroundDrawable(SelectorFactory.newShapeSelector()
                .setDefaultBgColor(0xffff0000)
                .setCornerRadius(8).create());
    }

    @Override
    public void bindData(final LiveHomeListItemsBean liveHomeListItemsBean) {
        // A non-empty URL loads with no placeholder set. An empty URL loads the default image
        // through Picasso, which replaces any pending request for a recycled tile.
        if (!TextUtils.isEmpty(liveHomeListItemsBean.getImagea())) {
            Picasso.with(getContext()).load(liveHomeListItemsBean.getImagea()).into(imgTitle);
        } else {
            Picasso.with(getContext()).load(R.mipmap.bg_img_default).into(imgTitle);
        }
        tvTitle.setText(liveHomeListItemsBean.getTitle());
        tvWatch.setText("浏览量：" + liveHomeListItemsBean.getView());
        // Status 1 selects the live badge; any other value selects the replay badge.
        imgTip.setImageResource(liveHomeListItemsBean.getStatus() == 1 ? R.mipmap.bg_index_live_alive : R.mipmap.bg_index_live_back);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on tap when StartRong has no instance. The room id is "chatroom"
                // plus the data value, and appending "" turns a null data value into "null".
                if (StartRong.getInstance() != null) {
                    if (NetworkUtils.checkNetworkConnection(getContext())) {
                        StartRong.getInstance().startConversationWithValue(
                                getContext(),
                                Conversation.ConversationType.CHATROOM,
                                ("chatroom" + liveHomeListItemsBean.getData()),
                                "聊天室",
                                "innerlivejoin",
                                "",
                                liveHomeListItemsBean.getData()+"");
                    } else {
                        OgowUtils.toastShort("当前无网络连接");
                    }
                    return;
                }
            }
        });
    }
}
