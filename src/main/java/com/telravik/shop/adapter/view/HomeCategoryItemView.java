/*
 * Vertical tile with an icon and a label, filled from one of three sources: a HomeCategoryBean, a
 * HomeIndexCategoryItemsBean, or a drawable resource id with fixed text.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.HomeCategoryBean;
import com.telravik.shop.rpc.bean.item.HomeIndexCategoryItemsBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_home_category_layout)
public class HomeCategoryItemView extends AutoLinearLayout {
    @ViewById
    ImageView icon;
    @ViewById
    TextView text;

    public HomeCategoryItemView(@NonNull Context context) {
        super(context);
        // Orientation is set in the constructor so the icon and text are stacked vertically once
        // they are inflated into this LinearLayout.
        setOrientation(VERTICAL);
    }

    public void bindData(HomeCategoryBean homeCategoryBean) {
        // An empty url skips the load, so the icon keeps its previous drawable.
        if (!TextUtils.isEmpty(homeCategoryBean.getImg())) {
            Picasso.with(getContext()).load(homeCategoryBean.getImg()).placeholder(R.mipmap.bg_img_default).into(icon);
        }
        text.setText(homeCategoryBean.getTitle());

    }

    /**
     * This bean's label comes from getName, while the HomeCategoryBean overload uses getTitle.
     */
    public void bindData(HomeIndexCategoryItemsBean homeCategoryBean) {
        if (!TextUtils.isEmpty(homeCategoryBean.getImg())) {
            Picasso.with(getContext()).load(homeCategoryBean.getImg()).placeholder(R.mipmap.bg_img_default).into(icon);
        }
        text.setText(homeCategoryBean.getName());

    }

    public void bindData(int img, String tipText) {
        // Loads a resource id through Picasso; the placeholder shows until it is decoded. The id
        // is not checked for zero.
        Picasso.with(getContext()).load(img).placeholder(R.mipmap.bg_img_default).into(icon);
        text.setText(tipText);
    }
}
