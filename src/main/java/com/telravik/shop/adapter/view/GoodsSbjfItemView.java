/*
 * A clearance row whose price is labelled as a points price and whose button text is replaced.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;

import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_item_home_clearence_layout)
public class GoodsSbjfItemView extends HomeClearenceItemView {

    public GoodsSbjfItemView(Context context) {
        super(context);
    }

    @Override
    public void bindData(HomeGoodsItemsBean homeGoodsItemsBean) {
        // Runs the parent first so the two texts set below overwrite the parent's.
        super.bindData(homeGoodsItemsBean);
        tvPrice.setText("积分价：¥"+homeGoodsItemsBean.getPrice());
        btnBuy.setText("马上入手");
    }
}
