/*
 * A vertical list item that shows one person's avatar and name. bindData loads the avatar URL, or
 * clears the icon when the URL is empty, then sets the name text.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.picasso.transform.CircleTransform;
import com.telravik.shop.rpc.bean.item.HomeJdsItemBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/** 头像条目 */
@EViewGroup(R.layout.view_item_home_jds_persion_layout)
public class HomeJdsPersionItemView extends AutoLinearLayout implements BaseAdapterItemViewInterface<HomeJdsItemBean> {
    @ViewById
    ImageView icon;
    @ViewById
    TextView text;
    public HomeJdsPersionItemView(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);

    }

    /**
     * Can be called again on a recycled view; the else branch keeps an older avatar from
     * lingering.
     */
    @Override
    public void bindData(HomeJdsItemBean data) {
        String headimg = data.getHeadimgurl();
        // An empty or null URL skips loading and clears any image or pending load on the icon.
        // Loaded avatars are cropped to a circle.
        if (!TextUtils.isEmpty(headimg)){
            Picasso.with(getContext()).load(headimg).transform(new CircleTransform()).into(icon);
        } else {
            Picasso.with(getContext()).cancelRequest(icon);
            icon.setImageDrawable(null);
        }
        // The name is always set, even when no avatar is loaded.
        text.setText(data.getName());
    }
}
