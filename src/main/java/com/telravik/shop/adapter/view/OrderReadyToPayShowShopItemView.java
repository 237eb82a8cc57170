/*
 * Shows one goods line of an unpaid order: image, name, quantity and line total from a
 * SubOrderItemBean. Tapping the row opens that product's detail page through the container route.
 * The class's own onClick is empty, so the anonymous listener set in bindData is the one that
 * acts.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.item.entity.SubOrderItemBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_order_ready_pay_new_item_shop_layout)
public class OrderReadyToPayShowShopItemView extends AutoRelativeLayout implements
        BaseAdapterItemViewInterface<SubOrderItemBean>, View.OnClickListener {

    @ViewById
    TextView goods_name, quantity, goods_fact_price;
    @ViewById
    ImageView listview_allorder_img;

    /**
     * Holds the last bound item; the click listener also captures the parameter directly.
     */
    SubOrderItemBean subOrderItemBean;

    public OrderReadyToPayShowShopItemView(Context context) {
        super(context);
        setBackgroundColor(0xFFFFFFFF);
    }


    @Override
    public void bindData(final SubOrderItemBean subOrderItemBean) {
        this.subOrderItemBean = subOrderItemBean;

        // The image is loaded only when a URL is present; Picasso's fit() sizes it to the
        // ImageView's measured bounds.
        if (!TextUtils.isEmpty(subOrderItemBean.getGood_img())) {
            Picasso.with(getContext()).load(subOrderItemBean.getGood_img()).fit().into(listview_allorder_img);
        }
        goods_name.setText(subOrderItemBean.getGood_name());
        // String.valueOf renders the numbers as Java prints them, so a double total of 12.5
        // becomes "¥12.5" with no fixed decimal places.
        quantity.setText("×" + String.valueOf(subOrderItemBean.getGood_quantity()));
        goods_fact_price.setText("¥" + String.valueOf(subOrderItemBean.getGood_total_money()));
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hybrid route is encoded once more as the container's url value. The page
                // address is encoded inside it, and a literal %26goods_id follows. After the outer
                // decode that %26 is still part of urlParam, so goods_id only becomes a separate
                // query parameter once urlParam itself is decoded.
                Routers.open(getContext(), "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam=" + Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=" + subOrderItemBean.getGood_id()) + "%26goods_id=" + subOrderItemBean.getGood_id()));
            }
        });
    }


    @Override
    public void onClick(View v) {

    }
}
