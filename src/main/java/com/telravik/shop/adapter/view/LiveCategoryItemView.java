/*
 * Renders one live-broadcast list row with cover, status badge, host, city, title, description and
 * view count, and joins the broadcast's chat room on tap. The layout's views are bound before
 * initViews styles the start-watch label. bindData then refills every field for each item, so a
 * recycled row keeps no stale text.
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

@EViewGroup(R.layout.view_item_live_category_layout)
public class LiveCategoryItemView extends AutoRelativeLayout implements BaseAdapterItemViewInterface<LiveHomeListItemsBean> {

    @ViewById
    ImageView imgTitle;
    @ViewById
    ImageView imgTip;

    @ViewById
    TextView tvLiver;
    @ViewById
    TextView tvAddress;
    @ViewById
    TextView tvTitle;
    @ViewById
    TextView tvDesc;
    @ViewById
    TextView tvWatch;
    @ViewById
    TextView tvStartWatch;

    public LiveCategoryItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setPadding(0, 0, 0, 10);
    }

    /**
     * Runs once after the views are bound and gives tvStartWatch a red background with rounded
     * corners. Run any earlier, it would hit a null tvStartWatch.
     */
    @AfterViews
    void initViews() {
        tvStartWatch.setBackgroundDrawable(SelectorFactory.newShapeSelector()
                .setDefaultBgColor(0xffff0000)
                .setCornerRadius(8).create());
    }

    @Override
    public void bindData(final LiveHomeListItemsBean liveHomeListItemsBean) {
        String url = liveHomeListItemsBean.getImagea();
        // The fallback still goes through Picasso, so a pending load for a recycled row is
        // replaced by the default image instead of landing later.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).load(url).placeholder(R.mipmap.bg_img_default).into(imgTitle);
        } else {
            Picasso.with(getContext()).load(R.mipmap.bg_img_default).into(imgTitle);
        }
        // Status 1 shows the live badge; any other value, including 0, shows the replay badge.
        imgTip.setImageResource(liveHomeListItemsBean.getStatus() == 1 ? R.mipmap.bg_index_live_alive : R.mipmap.bg_index_live_back);
        tvLiver.setText("主播：" + liveHomeListItemsBean.getNickname());
        tvAddress.setText(liveHomeListItemsBean.getCity());
        tvTitle.setText(liveHomeListItemsBean.getTitle());
        tvDesc.setText(liveHomeListItemsBean.getLive_des());
        tvWatch.setText("浏览量：" + liveHomeListItemsBean.getView());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on tap when StartRong has no instance. Appending "" turns the
                // data value into a string, so a null data value becomes "null" both here and in
                // the room id.
                if (StartRong.getInstance() != null) {
                    if (NetworkUtils.checkNetworkConnection(getContext())) {
                        StartRong.getInstance().startConversationWithValue(
                                getContext(),
                                Conversation.ConversationType.CHATROOM,
                                ("chatroom" + liveHomeListItemsBean.getData()),
                                "聊天室",
                                "innerlivejoin",
                                "",
                                liveHomeListItemsBean.getData() + "");
                    } else {
                        OgowUtils.toastShort("当前无网络连接");
                    }

                    return;
                }
            }
        });
    }

}
