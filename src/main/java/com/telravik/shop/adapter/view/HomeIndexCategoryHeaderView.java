/*
 * Shows a home-page grid of category tiles and opens a filtered goods listing when one is tapped.
 * bindData hands the category list to RectangleGridLayout with a factory that builds a
 * HomeCategoryItemView per item, plus a separate factory for a "more" tile using a fixed icon and
 * label. The click listener maps the tapped position back into the same list and routes through
 * ContainerActivity with the item's name, parent id and category id.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.rpc.bean.HomeIndexCategoryBean_;
import com.telravik.shop.rpc.bean.item.HomeIndexCategoryItemsBean;
import com.telravik.shop.view.RectangleGridLayout;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_header_home_index_category_layout)
public class HomeIndexCategoryHeaderView extends AutoFrameLayout implements
        BaseAdapterItemViewInterface<HomeIndexCategoryBean_> {

    @ViewById
    RectangleGridLayout categoryLayout;

    public HomeIndexCategoryHeaderView(Context context) {
        super(context);
    }

    @Override
    public void bindData(HomeIndexCategoryBean_ model) {
        // Kept final so the click listener below indexes exactly the list given to the grid.
        final List<HomeIndexCategoryItemsBean> list = model.getList();
        categoryLayout.setList(model.getList(), new RectangleGridLayout.OnItemViewSimpleCreate<HomeIndexCategoryItemsBean>() {

            @Override
            public View onItemViewCreate(HomeIndexCategoryItemsBean model) {
                final HomeCategoryItemView itemView = HomeCategoryItemView_.build(getContext());
                itemView.bindData(model);
                // Views built in code get AutoLayout's screen scaling applied explicitly here
                // rather than through inflation.
                AutoUtils.auto(itemView);
                return itemView;
            }

            @Override
            public View onItemMaxViewCreate(HomeIndexCategoryItemsBean sub) {
                final HomeCategoryItemView itemView = HomeCategoryItemView_.build(getContext());
                itemView.bindData(R.mipmap.icon_home_index_category_more, "查看更多");
                AutoUtils.auto(itemView);
                return itemView;
            }
        });

        categoryLayout.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is used directly as a list index, so tile n maps to list element n.
                HomeIndexCategoryItemsBean item=list.get(position);
                // Opens a two-column listing with the sort/search header, filtered by the item's
                // parent and category ids. The name is encoded twice because ContainerActivity
                // decodes the url once before the router reads its query.
                ContainerActivity_.intent(getContext())
                        .url("ylmg://goods_show_linear?title=" +Uri.encode(Uri.encode(item.getName()))+"&gridRow=2&headerType=type_header_with_sort_search&pid="+item.getP_id()+"&id="+item.getCat_id())
                        .start();
            }
        });
    }

}
