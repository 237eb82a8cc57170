/*
 * Renders one seller row: the avatar, store name and about text, an enter-shop button, and a strip
 * of up to three goods thumbnails with prices. bindData is called once per item and may run again
 * on the same view, so each branch sets visibility and replaces click listeners rather than
 * relying on earlier state. The enter-shop button starts PublicJsActivity with a Bundle, while
 * each thumbnail opens product detail through a nested router URL.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.activity.main.PublicJsActivity;
import com.telravik.shop.rpc.bean.ProfessorDetailGoodsBean;
import com.telravik.shop.rpc.bean.SellersBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_detail_professor)
public class ProfessorDetailSellersListItemView extends AutoLinearLayout implements BaseAdapterItemViewInterface<SellersBean> {

    @ViewById
    ImageView listview_image;
    @ViewById
    TextView store_name;

    @ViewById
    TextView sale_count;
    @ViewById
    TextView enter_shop;

    @ViewById
    AutoLinearLayout all_jds_detail_goods;

    @ViewById
    AutoRelativeLayout arl_jds_detail_goods_one;
    @ViewById
    AutoRelativeLayout arl_jds_detail_goods_two;
    @ViewById
    AutoRelativeLayout arl_jds_detail_goods_three;


    @ViewById
    ImageView jds_detail_grid_image_one;
    @ViewById
    ImageView jds_detail_grid_image_two;
    @ViewById
    ImageView jds_detail_grid_image_three;


    @ViewById
    TextView jds_grid_item_text_one;
    @ViewById
    TextView jds_grid_item_text_two;
    @ViewById
    TextView jds_grid_item_text_three;


    public ProfessorDetailSellersListItemView(Context context) {
        super(context);

    }

    @Override
    public void bindData(final SellersBean sellersBean) {
        // With an empty avatar URL no load is issued; any pending load is cancelled and the
        // default image is shown.
        if (!TextUtils.isEmpty(sellersBean.getHeadimgurl())) {
            Picasso.with(getContext()).load(sellersBean.getHeadimgurl())
                    .placeholder(R.mipmap.bg_img_default)
                    .into(listview_image);
        } else {
            Picasso.with(getContext()).cancelRequest(listview_image);
            listview_image.setImageResource(R.mipmap.bg_img_default);
        }

        store_name.setText(sellersBean.getStore_name());
        sale_count.setText(sellersBean.getAbout());

        enter_shop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // Builds a one-field JSON object by hand; for seller id 42 the param is {"id":42}
                // and the url below becomes storeinfo.html?id=42.
                StringBuilder  sb=new StringBuilder();
                sb.append("{");
                sb.append("\"id\":");
                sb.append(sellersBean.getSeller_id());
                sb.append("}");
                String param=sb.toString();
                b.putInt("id",sellersBean.getSeller_id());
                b.putString("param",param);

                b.putString("url","storeinfo.html?id="+sellersBean.getSeller_id());
                b.putString("detail",sellersBean.getStore_name());

                Intent intent=new Intent(getContext(), PublicJsActivity.class);
                // The whole Bundle is nested under the single extra key "b", so the receiving
                // activity has to read it from there rather than from top-level extras.
                intent.putExtra("b",b);
                getContext().startActivity(intent);

            }
        });


        // Declared final so the click listeners below can read it; each listener looks up its item
        // by fixed index when tapped.
        final List<ProfessorDetailGoodsBean> list = sellersBean.getGoods();
        if (list != null && !list.isEmpty()){
            all_jds_detail_goods.setVisibility(View.VISIBLE);
            // Each deeper slot is filled only when the list is long enough, so slot two needs at
            // least two items and slot three needs three.
            if (list.size() >= 1) {
                arl_jds_detail_goods_one.setVisibility(View.VISIBLE);
                ProfessorDetailGoodsBean bean = list.get(0);

                if (!TextUtils.isEmpty(bean.getDefault_image())) {
                    Picasso.with(getContext()).load(bean.getDefault_image())
                            .placeholder(R.mipmap.bg_img_default)
                            .into(jds_detail_grid_image_one);
                } else {
                    Picasso.with(getContext()).cancelRequest(jds_detail_grid_image_one);
                    jds_detail_grid_image_one.setImageResource(R.mipmap.bg_img_default);
                }

                // The price is shown as returned, with a yuan sign prefixed; a price of 99.0
                // displays as ¥99.0.
                jds_grid_item_text_one.setText("¥" + bean.getPrice());

                arl_jds_detail_goods_one.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProfessorDetailGoodsBean bean = list.get(0);
                        // The goods-detail URL is encoded once and then embedded in the hybrid
                        // URL, which is encoded again as the container's url value. The literal
                        // %26 becomes %2526 after the outer encode, so one round of decoding
                        // leaves %26 inside the hybrid URL and keeps goods_id attached to urlParam
                        // instead of splitting it off. For goods id 7, both the detail URL and
                        // that trailing parameter carry 7.
                        Routers.open(getContext(),
                                "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam="
                                        + Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=" + bean.getGoods_id())
                                        + "%26goods_id=" + bean.getGoods_id()));
                    }
                });

                if (list.size() >= 2) {
                    arl_jds_detail_goods_two.setVisibility(View.VISIBLE);
                    ProfessorDetailGoodsBean bean1 = list.get(1);

                    // Unlike slot one, an empty image URL here issues no load and leaves the image
                    // view as it is.
                    if (!TextUtils.isEmpty(bean1.getDefault_image())) {
                        Picasso.with(getContext()).load(bean1.getDefault_image())
                                .placeholder(R.mipmap.bg_img_default)
                                .into(jds_detail_grid_image_two);
                    }

                    jds_grid_item_text_two.setText("¥" + bean1.getPrice());
                    arl_jds_detail_goods_two.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ProfessorDetailGoodsBean bean = list.get(1);
                            Routers.open(getContext(),
                                    "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam=" + Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=" + bean.getGoods_id()) + "%26goods_id=" + bean.getGoods_id()));
                        }
                    });
                    if (list.size() >= 3) {
                        arl_jds_detail_goods_three.setVisibility(View.VISIBLE);
                        ProfessorDetailGoodsBean bean2 = list.get(2);

                        if (!TextUtils.isEmpty(bean2.getDefault_image())) {
                            Picasso.with(getContext()).load(bean2.getDefault_image())
                                    .placeholder(R.mipmap.bg_img_default)
                                    .into(jds_detail_grid_image_three);
                        }

                        jds_grid_item_text_three.setText("¥" + bean2.getPrice());

                        arl_jds_detail_goods_three.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProfessorDetailGoodsBean bean = list.get(2);
                                Routers.open(getContext(),
                                        "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam="
                                                + Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=" + bean.getGoods_id())
                                                + "%26goods_id=" + bean.getGoods_id()));
                            }
                        });

                    } else {

                        // INVISIBLE rather than GONE keeps the empty slot's space, so the filled
                        // thumbnails keep their positions in the strip.
                        arl_jds_detail_goods_three.setVisibility(INVISIBLE);
                    }
                } else {

                    // With exactly one item, both later slots are hidden and keep their space.
                    arl_jds_detail_goods_two.setVisibility(INVISIBLE);

                    arl_jds_detail_goods_three.setVisibility(INVISIBLE);
                }
            }else{
                all_jds_detail_goods.setVisibility(GONE);
            }
        }else{
            // A null or empty goods list collapses the whole thumbnail strip.
            all_jds_detail_goods.setVisibility(GONE);
        }
    }
}
