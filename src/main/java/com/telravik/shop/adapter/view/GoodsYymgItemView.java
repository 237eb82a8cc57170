/*
 * Vertical goods card built on GoodsItemView for the yymg case. bindData first runs the superclass
 * binding, then shows btn_buy, hides the two old-price views and installs a click listener. A tap
 * opens the product detail through the container route, with d_type=yymg added to the inner
 * parameters. The anonymous listener captures the bean passed to that bind call.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_goods_show_vertical_layout)
public class GoodsYymgItemView extends GoodsItemView {

    @ViewById
    TextView btn_buy;

    public GoodsYymgItemView(Context context) {
        super(context);
    }


    @Override
    public void bindData(final HomeGoodsItemsBean homeGoodsItemsBean) {
        // The superclass binds first, so the visibility changes below come after it and are not
        // undone by it.
        super.bindData(homeGoodsItemsBean);
        btn_buy.setVisibility(View.VISIBLE);
        money_old.setVisibility(View.GONE);
        money_old_tip.setVisibility(View.GONE);
        // A new listener is created on each bind and replaces the old one, so a tap always uses
        // the most recently bound bean.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Product detail page opened through the hybrid container route; the inner url is encoded twice
                StringBuffer url = new StringBuffer("ylmg://container?url=");
                String url1 = "ylmg://hybrid?type=hybrid_type_product_detail&urlParam=";
                String url2 = "http://www.shop.example/appactivitynew/goodsDetail?id=" + homeGoodsItemsBean.getGoods_id();
                url1 = url1 + Uri.encode(url2);

                // For id 7 this appends "%26goods_id=7%26d_type=yymg". Both separators are
                // pre-escaped, so they stay inside the urlParam value after the outer url is
                // decoded.
                url1 = url1 + "%26goods_id=" + homeGoodsItemsBean.getGoods_id() + "%26d_type=yymg";

                url.append(Uri.encode(url1));
                Routers.open(getContext(), url.toString());
            }
        });
    }

}
