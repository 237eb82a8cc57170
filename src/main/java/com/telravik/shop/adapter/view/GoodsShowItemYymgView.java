/*
 * The same horizontal goods card, but a tap starts PreSaleDetailJsActivity_ directly instead of
 * going through the router. The inherited bindData stores the bean and registers this view as the
 * listener for both the card and btnBuy, so this onClick handles both.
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
public class GoodsShowItemYymgView extends GoodsShowItemView implements BaseAdapterItemViewInterface<HomeGoodsItemsBean>, View.OnClickListener {

    public GoodsShowItemYymgView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // id and url travel in a Bundle stored under the extra "b", so the receiver must read them
        // from that Bundle, not from the intent's top-level extras.
        Bundle b = new Bundle();
        b.putInt("id", homeGoodsItemsBean.getGoods_id());
        b.putString("url", "http://www.shop.example/appactivitynew/goodsDetail?id=" + homeGoodsItemsBean.getGoods_id()+"&d_type=yymg");

        Intent intent = new Intent(v.getContext(), PreSaleDetailJsActivity_.class);
        intent.putExtra("b", b);
        getContext().startActivity(intent);
    }
}
