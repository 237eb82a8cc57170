/*
 * Reuses the vertical goods row and only changes where a tap leads.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.github.mzule.activityrouter.router.Routers;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_item_goods_show_vertical_layout)
public class GoodsBoutiqueItemView extends GoodsItemView {

	public GoodsBoutiqueItemView(Context context) {
		super(context);
	}

	@Override
	public void bindData(final HomeGoodsItemsBean homeGoodsItemsBean) {
		// The parent binds the views and sets its own click listener; calling it first lets the
		// listener below replace that one.
		super.bindData(homeGoodsItemsBean);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same nested route as the parent, with an extra d_type=presell parameter added
				// after goods_id.
				Routers.open(getContext(), "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam="
						+ Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id="+homeGoodsItemsBean.getGoods_id())+ "%26goods_id="+ homeGoodsItemsBean.getGoods_id() + "%26d_type=presell"));
			}
		});
	}
}
