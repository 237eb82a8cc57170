/*
 * A horizontal goods row that, as its own click listener, opens the pre-sale detail screen for the
 * bound goods.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.activity.main.PreSaleDetailJsActivity_;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_item_goods_show_horizontal_layout)
public class GoodsShowItemJpysView extends GoodsShowItemView implements BaseAdapterItemViewInterface<HomeGoodsItemsBean>, View.OnClickListener {
	public GoodsShowItemJpysView(Context context) {
		super(context);
	}

	@Override
	public void onClick(View view) {
		Bundle bundle=new Bundle();
		// The bundle holds the goods id and the detail address with d_type=presell and is attached
		// under the extra key "b"; the id comes from the inherited homeGoodsItemsBean field.
		bundle.putInt("id",homeGoodsItemsBean.getGoods_id());
		bundle.putString("url", "http://www.shop.example/appactivitynew/goodsDetail?id="+homeGoodsItemsBean.getGoods_id() + "&d_type=presell");
		Intent intent=new Intent(view.getContext(), PreSaleDetailJsActivity_.class);
		intent.putExtra("b",bundle);
		getContext().startActivity(intent);
	}
}
