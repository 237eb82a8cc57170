/*
 * Renders a clearance block on the home list: a tips label that opens a linear goods page, and a
 * grid of at most four goods cards, each opening a hybrid product-detail page. The constructor
 * fixes the pink background and vertical stacking. AndroidAnnotations binds the two views and then
 * runs initViews. An adapter later calls bindData with each model, which rebuilds the grid's cards
 * and its click listener.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.rpc.HomeGoodsModel;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.telravik.shop.view.RectangleGridLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_header_clearence_layout)
public class HomeHeaderClearenceView extends AutoLinearLayout implements BaseAdapterItemViewInterface<HomeGoodsModel> {

    @ViewById
    TextView tv_clearence_tips;
    @ViewById
    RectangleGridLayout clearenceDataLayout;

    public HomeHeaderClearenceView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#edd7df"));
        setOrientation(VERTICAL);
    }

    @AfterViews
    void initViews(){
        tv_clearence_tips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String type = "qcsm";
                String title = "清仓甩卖";
                // Title and type are joined raw into the route's query string, so the container
                // receives them as its title and type parameters.
                ContainerActivity_.intent(getContext()).url("ylmg://goods_show_linear"+"?title="+title+"&type="+type).start();
            }
        });
    }

    @Override
    public void bindData(final HomeGoodsModel model) {

        List<HomeGoodsItemsBean> list = model.getList();

        // show at most four items
        if (model.getList().size() > 4) {
            list = list.subList(0, 4);
        }

        // Both anonymous classes below capture finalList, so a click position indexes the same
        // trimmed list that the cards were built from.
        final List<HomeGoodsItemsBean> finalList = list;
        clearenceDataLayout.setList(finalList, new RectangleGridLayout.OnItemViewSimpleCreate<HomeGoodsItemsBean>() {
            @Override
            public View onItemViewCreate(final HomeGoodsItemsBean bean) {
                // Each bean gets a fresh card, and AutoUtils.auto adjusts its sizes before the
                // grid adds it.
                HomeClearenceItemView itemView = HomeClearenceItemView_.build(getContext());
                itemView.bindData(bean);
                AutoUtils.auto(itemView);
                return itemView;
            }
        });

        clearenceDataLayout.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                int id = finalList.get(position).getGoods_id();
                String url = "http://www.shop.example/appactivitynew/goodsDetail?id=" + id;
                // The goods_id part is written as %26 before the outer encode. Once the hybrid
                // URL's query is decoded, it ends up inside the urlParam value rather than as its
                // own hybrid parameter. For id 17, urlParam decodes to the detail URL ending in
                // id=17&goods_id=17.
                Routers.open(getContext(), "ylmg://container" + "?url=" + Uri.encode("ylmg://hybrid" + "?type=hybrid_type_product_detail&urlParam=" + Uri.encode(url) + "%26goods_id=" + id));
            }
        });
    }
}
