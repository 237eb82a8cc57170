/*
 * Shows one product tile in a home header template, with an image, the current price and a
 * struck-through old price. bindData fills the views from a HomeGoodsItemsBean and installs a
 * click listener that routes to the product detail hybrid page for that goods id. Subclasses call
 * super.bindData and then replace the listener to change the link.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_home_header_template_layout)
public class HomeHeaderTemplateItemView extends AutoRelativeLayout implements BaseAdapterItemViewInterface<HomeGoodsItemsBean> {
    @ViewById
    ImageView imgTitle;

    @ViewById
    TextView tvOldPrice, tvPrice;

    public HomeHeaderTemplateItemView(Context context) {
        super(context);
    }

    @Override
    public void bindData(final HomeGoodsItemsBean homeGoodsItemsBean) {
        String url = homeGoodsItemsBean.getDefault_image();
        // An empty or null url leaves the previous image, so a reused tile can show another
        // product's picture.
        if(!TextUtils.isEmpty(url)){
            Picasso.with(getContext()).load(url).into(imgTitle);
        }

        // The prices are shown as the getters return them with a ¥ prefix, so a price of 9.9 shows
        // as "¥9.9".
        tvPrice.setText("¥"+homeGoodsItemsBean.getPrice());
        tvOldPrice.setText("¥"+homeGoodsItemsBean.getScPrice());
        // Strike-through is added to the paint's existing flags.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is nested two levels: the detail URL is encoded as the urlParam value,
                // the hybrid link is encoded again as the container's url value, and "%26" is an
                // already-encoded & placed before goods_id.
                Routers.open(getContext(),"ylmg://container?url="+
                        Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam="+
                                Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=" + homeGoodsItemsBean.getGoods_id()) + "%26goods_id=" + homeGoodsItemsBean.getGoods_id()));
            }
        });
    }
}
