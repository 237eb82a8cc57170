/*
 * Header that only exposes its title image: imgTitle is bound by id, and getImageView returns that
 * view for the caller to fill; it posts no sort events.
 */
package com.telravik.shop.fragment.goods.view;

import android.content.Context;
import android.widget.ImageView;

import com.telravik.shop.R;
import com.telravik.shop.fragment.goods.BaseGoodsSortHeaderInterface;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_header_goods_linear_show_image_with_mrxp_layout)
public class GoodsLinearShowHeaderImageWithMRXPView extends AutoRelativeLayout implements BaseGoodsSortHeaderInterface {
    public GoodsLinearShowHeaderImageWithMRXPView(Context context) {
        super(context);
    }

    @ViewById
    ImageView imgTitle;

    @Override
    public ImageView getImageView() {
        return imgTitle;
    }
}
