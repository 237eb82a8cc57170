/*
 * Renders one home-page live entry as a white vertical card holding an image and a title, filled
 * by bindData from a HomeBannerItemsBean. The isFit flag, switched on by bindTextBackgroundColor,
 * chooses between two modes. In fitted mode the image is fitted and a tap forwards type-based jump
 * data to IntentFilterClass. Otherwise the image is unfitted and a tap joins a chat room through
 * StartRong. bindTextBackgroundColor changes image fitting only if it is called before bindData,
 * while the tap mode is read from isFit when the tap happens.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixririx.libs.utils.OgowUtils;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.activity.rongyun.httpService.StartRong;
import com.telravik.shop.rpc.bean.item.HomeBannerItemsBean;
import com.telravik.shop.utility.IntentFilterClass;
import com.telravik.shop.utility.NetworkUtils;
import com.zhy.autolayout.AutoLinearLayout;

import io.rong.imlib.model.Conversation;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 首页直播项
 */
@EViewGroup(R.layout.view_item_home_live_layout)
public class HomeLiveItemView extends AutoLinearLayout implements BaseAdapterItemViewInterface<HomeBannerItemsBean> {

    @ViewById
    ImageView imgLive;
    @ViewById
    TextView titleLive;

    /**
     * Holds the last bound item. The click listener reads this field rather than the parameter, so
     * a tap always acts on the most recent bind.
     */
    HomeBannerItemsBean bean;

    public HomeLiveItemView(Context context) {
        super(context);
        setOrientation(AutoLinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 10, 10, 10);
        setLayoutParams(layoutParams);
    }

    @Override
    public void bindData(final HomeBannerItemsBean homeBannerItemsBean) {
        bean = homeBannerItemsBean;
        // A null or empty image URL shows the default image directly instead of going through
        // Picasso.
        if (!TextUtils.isEmpty(homeBannerItemsBean.getImage())) {
            // fit() scales the image to imgLive's measured size, and only applies if isFit was
            // already set when this bind ran.
            if (isFit) {
                Picasso.with(getContext()).load(homeBannerItemsBean.getImage()).fit().placeholder(R.mipmap.bg_img_default).into(imgLive);
            } else {
                Picasso.with(getContext()).load(homeBannerItemsBean.getImage()).placeholder(R.mipmap.bg_img_default).into(imgLive);
            }
        } else {
            imgLive.setImageResource(R.mipmap.bg_img_default);
        }
        titleLive.setText(homeBannerItemsBean.getTitle());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFit) {
                    String type = bean.getType();
                    Bundle bundle = new Bundle();
                    bundle.putString("detail", bean.getTitle());
                    bundle.putString("jumpType", type);
                    // A null or empty type skips the jump, so the tap does nothing. For type "url"
                    // the jump data is the item's URL; every other type sends its data field
                    // instead.
                    if (!TextUtils.isEmpty(type)) {
                        if ("url".equals(type)) {
                            bundle.putString("jumpData", bean.getUrl());
                        } else {
                            bundle.putString("jumpData", bean.getData());
                        }
                        bundle.putString("img", bean.getImage());
                        IntentFilterClass.intentFilter(getContext(), type, bundle);
                        return;
                    }
                } else {
                    // Without a StartRong instance the tap is ignored. The chat room id is
                    // "chatroom" followed by the item's data, so data "15" gives "chatroom15".
                    // With no network, only a short toast is shown.
                    if (StartRong.getInstance() != null) {
                        if (NetworkUtils.checkNetworkConnection(getContext().getApplicationContext())) {
                            StartRong.getInstance().startConversationWithValue(
                                    getContext(),
                                    Conversation.ConversationType.CHATROOM,
                                    ("chatroom" + bean.getData()),
                                    "聊天室",
                                    "innerlivejoin",
                                    "", bean.getData());
                        } else {
                            OgowUtils.toastShort("当前无网络连接");
                        }
                        return;
                    }
                }
            }
        });
    }

    /**
     * Once set to true it is never reset, so the view stays in fitted mode for every later bind.
     */
    boolean isFit = false;

    public void bindTextBackgroundColor(int color) {
        titleLive.setBackgroundColor(color);
        titleLive.setGravity(Gravity.CENTER);
        titleLive.setTextColor(Color.WHITE);
        isFit = true;
    }

}
