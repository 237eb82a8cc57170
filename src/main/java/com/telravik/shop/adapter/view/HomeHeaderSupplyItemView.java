/*
 * Shows one supply entry on the home header: a title, a subtitle and two images, where tapping
 * either image opens a screen chosen by the entry's type. bind copies the text and image URLs into
 * the child views and stores the type, data and title in fields. The click listeners, attached
 * once the views exist, read those fields at tap time, so a tap uses the most recently bound
 * entry. setTitleColor paints the background strip and the title text with one color.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telravik.base.binding.ItemBinder;
import com.telravik.shop.R;
import com.telravik.shop.navigation.ActivityNavigator;
import com.telravik.shop.rpc.bean.item.HomeSupplyItemBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_header_supply_layout)
public class HomeHeaderSupplyItemView extends AutoRelativeLayout implements ItemBinder<HomeSupplyItemBean> {

    @ViewById
    View background;
    @ViewById
    TextView titleView;
    @ViewById
    TextView subtitleView;
    @ViewById
    ImageView imageView;
    @ViewById
    ImageView imageTwoView;

    /**
     * Set by bind and read by both image listeners. Before the first bind all three are null, so a
     * tap does nothing because jumpData is empty.
     */
    String jumpType; // 跳转类型
    String jumpData; // 跳转内容
    String detail;

    public HomeHeaderSupplyItemView(Context context) {
        super(context);
    }

    @AfterViews
    void setupClickListeners() {

        // Navigation is skipped while jumpData is null or empty. Otherwise jumpType picks the
        // destination, and all three stored values go into the extras under the keys jumpType,
        // jumpData and detail.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(jumpData)) {
                    Bundle extras = new Bundle();
                    extras.putString("jumpType", jumpType);
                    extras.putString("jumpData", jumpData);
                    extras.putString("detail", detail);
                    ActivityNavigator.navigate(getContext(), jumpType, extras);
                }
            }
        });

        // Same logic as the first image, so both images lead to the same screen for the bound
        // entry.
        imageTwoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(jumpData)) {
                    Bundle extras = new Bundle();
                    extras.putString("jumpType", jumpType);
                    extras.putString("jumpData", jumpData);
                    extras.putString("detail", detail);
                    ActivityNavigator.navigate(getContext(), jumpType, extras);
                }
            }
        });
    }

    public void setTitleColor(int color) {
        background.setBackgroundColor(color);
        titleView.setTextColor(color);
    }

    @Override
    public void bind(HomeSupplyItemBean item) {
        titleView.setText(item.getTitle());
        subtitleView.setText(item.getSubtitle());

        String imagea = item.getImagea();
        String imageb = item.getImageb();

        // A missing URL loads the bundled default image instead of an empty path. The same
        // resource serves as the placeholder while a remote image is loading.
        if (TextUtils.isEmpty(imagea)) {
            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .placeholder(R.mipmap.bg_img_default)
                    .into(imageView);

        } else {
            Picasso.with(getContext())
                    .load(imagea)
                    .placeholder(R.mipmap.bg_img_default)
                    .into(imageView);
        }

        // The second image follows the same fallback rule, independently of the first, so one
        // image can be the default while the other is remote.
        if (TextUtils.isEmpty(imageb)) {
            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .placeholder(R.mipmap.bg_img_default)
                    .into(imageTwoView);

        } else {
            Picasso.with(getContext())
                    .load(imageb)
                    .placeholder(R.mipmap.bg_img_default)
                    .into(imageTwoView);

        }

        // detail carries the title, so the opened screen receives the same title shown in this
        // view.
        jumpType = item.getType();
        jumpData = item.getData();
        detail = item.getTitle();
    }
}
