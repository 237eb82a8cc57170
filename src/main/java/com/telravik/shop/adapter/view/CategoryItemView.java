/*
 * Shows one home-page category as a grid cell with a name and an image; bindData sets the name
 * first and only then tries the image.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.item.HomeIndexCategoryItemsBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.category_grid_item)
public class CategoryItemView extends AutoLinearLayout implements BaseAdapterItemViewInterface<HomeIndexCategoryItemsBean> {

    @ViewById
    SimpleDraweeView grid_item_img;
    @ViewById
    TextView grid_item_text;

    public CategoryItemView(Context context) {
        super(context);
    }

    @Override
    public void bindData(HomeIndexCategoryItemsBean homeIndexCategoryItemsBean) {
        grid_item_text.setText(homeIndexCategoryItemsBean.getName());
        // Picasso can target the SimpleDraweeView because it extends ImageView; an empty address
        // skips loading and leaves the view as it was.
        if (!TextUtils.isEmpty(homeIndexCategoryItemsBean.getImg())) {
            Picasso.with(getContext()).load(homeIndexCategoryItemsBean.getImg()).placeholder(R.mipmap.bg_img_default).into(grid_item_img);
        }
    }
}
