/*
 * Shows one nearby shop as a card. The constructor sets full-width layout params with side margins
 * and a white, rounded, outlined background, and bind fills the logo, name, address and distance
 * from a cached shop record.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.base.adapter.ItemBinder;
import com.telravik.base.drawable.ShapeDrawableBuilder;
import com.telravik.shop.R;
import com.telravik.shop.db.bean.LocalCacheShopDbModel_;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_home_near_list_layout)
public class HomeNearListItemView extends AutoRelativeLayout implements ItemBinder<LocalCacheShopDbModel_> {

    @ViewById
    ImageView shopImage;

    @ViewById
    TextView nameText;

    @ViewById
    TextView descText;

    @ViewById
    TextView distanceText;

    public HomeNearListItemView(Context context) {
        super(context);
        // Width fills the parent and height wraps the content; the margins are 20 on the left and
        // right and none on the top and bottom.
        AutoRelativeLayout.LayoutParams lp = new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(20, 0, 20, 0);
        setLayoutParams(lp);
        // Card background: corner radius 5, white fill, and an outline of width 1 in the parsed
        // color.
        setBackgroundDrawable(ShapeDrawableBuilder.create().cornerRadius(5).solidColor(Color.WHITE).strokeColor(Color.parseColor("#e3D1CF")).strokeWidth(1).build());
    }

    @Override
    public void bind(LocalCacheShopDbModel_ dbModel) {
        final String path = dbModel.getShop_logo();
        // A null or empty logo path loads the bundled default shop image, so every bind still
        // replaces whatever image the view showed before.
        if (TextUtils.isEmpty(path)) {
            com.squareup.picasso.Picasso.with(getContext()).load(R.mipmap.bg_default_shop).into(shopImage);
        } else {
            com.squareup.picasso.Picasso.with(getContext()).load(path).into(shopImage);
        }
        nameText.setText(dbModel.getStore_name());
        descText.setText(dbModel.getAddress());
        // The distance is shown exactly as the record returns it; nothing is formatted here.
        distanceText.setText(dbModel.getDistance());
    }
}
