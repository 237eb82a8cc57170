/*
 * Shows one goods item as a horizontal card and opens its product detail page when the card or its
 * buy button is tapped. bindData keeps the bean in a field, loads the image with Picasso, fills
 * the title, description, price and a struck-through comparison price, and shows the aflJDS block
 * only when the bean carries jdsInfo. onClick reads that stored bean, so bindData must run before
 * any click. The card itself and btnBuy share one listener, this view, which subclasses can
 * replace by overriding onClick.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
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
import com.telravik.shop.rpc.bean.item.entity.HomeGoodsItemsJdsInfoBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_goods_show_horizontal_layout)
public class GoodsShowItemView extends AutoRelativeLayout implements BaseAdapterItemViewInterface<HomeGoodsItemsBean>, View.OnClickListener {

    @ViewById
    TextView tvTitle, tvDesc, tvPrice, tvCPrice, tvJDSName;
    @ViewById
    View aflJDS, btnBuy;
    @ViewById
    ImageView imgTitle;

    /**
     * Set by bindData and read by onClick, so a click before the first bind would dereference
     * null.
     */
    HomeGoodsItemsBean homeGoodsItemsBean;

    public GoodsShowItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);

    }

    @Override
    public void bindData(HomeGoodsItemsBean homeGoodsItemsBean) {
        this.homeGoodsItemsBean = homeGoodsItemsBean;
        // When the url is empty no load is started, so a reused view keeps whatever image it
        // already showed.
        if (!TextUtils.isEmpty(homeGoodsItemsBean.getDefault_image())) {
            Picasso.with(getContext()).load(homeGoodsItemsBean.getDefault_image()).placeholder(R.mipmap.bg_img_default).into(imgTitle);
        }
        tvTitle.setText(homeGoodsItemsBean.getGoods_name());
        tvDesc.setText(homeGoodsItemsBean.getGoods_des());
        // Both prices are the getters' values joined after a yuan sign, with no number formatting.
        tvPrice.setText("¥" + homeGoodsItemsBean.getPrice());
        tvCPrice.setText("¥" + homeGoodsItemsBean.getScPrice());
        // Strike-through is added to the paint's existing flags.
        tvCPrice.getPaint().setFlags(tvCPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        HomeGoodsItemsJdsInfoBean jdsInfoBean = homeGoodsItemsBean.getJdsInfo();
        // GONE rather than INVISIBLE, so an item without jdsInfo reserves no room for the block.
        if (jdsInfoBean != null) {
            aflJDS.setVisibility(View.VISIBLE);
            tvJDSName.setText(jdsInfoBean.getJdsName());
        } else {
            aflJDS.setVisibility(View.GONE);

        }

        // Called on every bind; each call replaces the previous listener, so the card never holds
        // more than one.
        setOnClickListener(this);
        btnBuy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Product detail page opened through the hybrid container route; the inner url is encoded twice
        StringBuffer url = new StringBuffer("ylmg://container?url=");
        // For goods id 42, url2 ends in "goodsDetail?id=42", and encoding it keeps its "?" and "="
        // from being read as parameters of the hybrid url.
        String url1 = "ylmg://hybrid?type=hybrid_type_product_detail&urlParam=";
        String url2 = "http://www.shop.example/appactivitynew/goodsDetail?id=" + homeGoodsItemsBean.getGoods_id();
        url1 = url1 + Uri.encode(url2);

        // The "%26" is written pre-escaped, so after the container url is decoded once it stays
        // inside the urlParam value and only turns into "&" when that value is decoded.
        url1 = url1 + "%26goods_id=" + homeGoodsItemsBean.getGoods_id();

        url.append(Uri.encode(url1));
        Routers.open(getContext(), url.toString());

    }
}
