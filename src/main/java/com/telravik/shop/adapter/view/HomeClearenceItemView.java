/*
 * Clearance goods card with an image, title, clearance price and an optional small corner icon.
 * The icon choice is stored by setShowIcon and only applied in bindData, so setShowIcon must be
 * called first. The title falls back to the goods name when the goods title is empty. The two
 * setShowIcon overloads each set only one source: a url stored earlier stays in place and still
 * takes priority over a later resource id.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseActivityAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_home_clearence_layout)
public class HomeClearenceItemView extends AutoRelativeLayout implements BaseActivityAdapterItemViewInterface<HomeGoodsItemsBean> {

    @ViewById
    TextView tvTitle, tvPrice, btnBuy;
    @ViewById
    ImageView imgTitle, iconTips;

    /**
     * Icon settings read by bindData. imgId uses 0 to mean no resource.
     */
    boolean isShowIcon = false;
    String imgUrl;
    int imgId;

    public HomeClearenceItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // setMargins takes raw pixels, so this is 5px on every side, not scaled by screen density.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 5, 5, 5);
        setLayoutParams(layoutParams);
    }

    @Override
    public void bindData(HomeGoodsItemsBean homeGoodsItemsBean) {
        if (!TextUtils.isEmpty(homeGoodsItemsBean.getDefault_image())) {
            Picasso.with(getContext()).load(homeGoodsItemsBean.getDefault_image()).placeholder(R.mipmap.bg_img_default).into(imgTitle);
        }
        String title = homeGoodsItemsBean.getGoods_title();
        // If getGoods_title is null or empty, getGoods_name is shown instead.
        tvTitle.setText(TextUtils.isEmpty(title) ? homeGoodsItemsBean.getGoods_name() : title);
        tvPrice.setText("清仓价：¥" + homeGoodsItemsBean.getPrice());


        // When the icon is enabled, a non-empty url wins, then a non-zero resource id. For
        // example, showIcon true with an empty url and imgId 0 hides the icon.
        if (isShowIcon){
            if (!TextUtils.isEmpty(imgUrl)) {
                iconTips.setVisibility(View.VISIBLE);
                Picasso.with(getContext()).load(imgUrl).into(iconTips);
            }else if (imgId != 0){
                iconTips.setVisibility(View.VISIBLE);
                Picasso.with(getContext()).load(imgId).into(iconTips);
            }else {
                iconTips.setVisibility(View.GONE);
            }
        }else {
            iconTips.setVisibility(View.GONE);
        }


    }

    @Override
    public void bindImgData(String imgUrl, String title, String type) {

    }

    @Override
    public void bindImgData(int imgUrl, String title, String type) {

    }

    @Override
    public void setShowIcon(boolean showIcon,int img) {
        this.isShowIcon = showIcon;
        this.imgId = img;
    }
    @Override
    public void setShowIcon(boolean showIcon,String img) {
        this.isShowIcon = showIcon;
        this.imgUrl = img;
    }
}
