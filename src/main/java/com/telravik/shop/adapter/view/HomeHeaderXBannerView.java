/*
 * Shows the home header's image carousel from a list of banner entries and opens a screen for the
 * tapped entry. setupBanner runs once the views exist. It installs an adapter that loads each
 * entry's image and a delegate that logs an analytics event and then navigates. bind feeds the
 * list to the banner and decides whether it auto-plays and can be swiped. The background is set to
 * white at construction.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.telravik.base.binding.ItemBinder;
import com.telravik.shop.R;
import com.telravik.shop.navigation.ActivityNavigator;
import com.telravik.shop.rpc.bean.item.HomeBannerItemsBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_header_xbanner_layout)
public class HomeHeaderXBannerView extends AutoLinearLayout implements ItemBinder<List<HomeBannerItemsBean>> {

    @ViewById
    BGABanner banner;

    public HomeHeaderXBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @AfterViews
    void setupBanner() {
        // The image comes straight from the model; an empty URL is loaded as no image.
        banner.setAdapter(new BGABanner.Adapter<ImageView, HomeBannerItemsBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBannerItemsBean model, int position) {
                // The URL is trimmed before the check, so a whitespace-only URL is treated the
                // same as an empty one.
                String image = model.getImage();
                Picasso.with(getContext())
                        .load(image == null || image.trim().isEmpty() ? null : image)
                        .into(itemView);
            }
        });

        banner.setDelegate(new BGABanner.Delegate<ImageView, HomeBannerItemsBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, HomeBannerItemsBean model, int position) {
                // The analytics event is sent on every tap, even when the entry has no type and
                // nothing is opened.
                MobclickAgent.onEvent(getContext(), "Head_Banner");

                String type = model.getType();
                // String.valueOf turns a null data value into the text "null", so jumpData itself
                // is never null.
                String jumpData = String.valueOf(model.getData());
                if (type != null) {
                    // For the type url the destination comes from getUrl instead of getData. Every
                    // other type passes the data value.
                    if (type.equals("url")) {
                        jumpData = String.valueOf(model.getUrl());
                    }
                    Bundle extras = new Bundle();
                    extras.putString("detail", model.getTitle()); //每一条的标题
                    extras.putString("jumpType", type);
                    extras.putString("jumpData", jumpData);
                    ActivityNavigator.navigate(getContext(), type, extras);
                }

            }
        });
    }


    @Override
    public void bind(List<HomeBannerItemsBean> items) {
        if (items != null) {
            banner.setVisibility(VISIBLE);
            // With zero or one item the banner stays still, with no auto-play and no swiping. For
            // example, three items enable both. An empty but non-null list still leaves the banner
            // visible; only a null list hides it.
            if (items.size() <= 1) {
                banner.setAutoPlayAble(false);
                banner.setAllowUserScrollable(false);
            } else {
                banner.setAutoPlayAble(true);
                banner.setAllowUserScrollable(true);

            }
            banner.setData(items, null);
        } else {
            banner.setVisibility(GONE);
        }
    }
}
