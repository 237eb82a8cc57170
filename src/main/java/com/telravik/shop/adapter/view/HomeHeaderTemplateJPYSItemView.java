/*
 * Product tile for the JPYS template that reuses the parent's image and price binding and changes
 * only the click target. Its product detail link adds a d_type=presell parameter to the detail
 * URL.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.github.mzule.activityrouter.router.Routers;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_item_home_header_template_layout)
public class HomeHeaderTemplateJPYSItemView extends HomeHeaderTemplateItemView{

    public HomeHeaderTemplateJPYSItemView(Context context) {
        super(context);
    }

    @Override
    public void bindData(final HomeGoodsItemsBean homeGoodsItemsBean) {
        super.bindData(homeGoodsItemsBean);
        // A view holds a single click listener, so this one replaces the listener super.bindData
        // just set.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // "%26d_type=presell" is inside the inner encode and is encoded together with the
                // detail URL, while goods_id is appended outside it as in the parent.
                Routers.open(getContext(),"ylmg://container?url="+
                Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam="+
                Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=" + homeGoodsItemsBean.getGoods_id() + "%26d_type=presell")+"%26goods_id="+homeGoodsItemsBean.getGoods_id()));
            }
        });
    }
}
