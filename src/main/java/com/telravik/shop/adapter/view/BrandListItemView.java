/*
 * Shows one brand as an image with its title; the views come from the item layout and bindData
 * fills them.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.BrandIndexBrandListBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_header_goods_linear_show_brand_item_layout)
public class BrandListItemView extends AutoRelativeLayout {
    @ViewById
	ImageView brand_img;
    @ViewById
	TextView brand_title;

	public BrandListItemView(@NonNull Context context) {
		super(context);
	}
	
	public void bindData(BrandIndexBrandListBean brandListBean){
		// With an empty image address no load starts and the image view is left as it was; during
		// a load the default placeholder is shown.
		if(!TextUtils.isEmpty(brandListBean.getImagea())){
			Picasso.with(getContext()).load(brandListBean.getImagea()).placeholder(R.mipmap.bg_img_default).into(brand_img);
		}
		brand_title.setText(brandListBean.getTitle());
	}
}
