/*
 * Supplies goods rows to a RecyclerView, choosing one of three item view classes by a single
 * adapter-wide type string. setType stores that string, onCreateItemView reads it each time a row
 * view is built, and onBindViewHolder passes the item at the row's position to the view's
 * bindData.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.adapter.view.GoodsShowItemJpysView_;
import com.telravik.shop.adapter.view.GoodsShowItemView;
import com.telravik.shop.adapter.view.GoodsShowItemView_;
import com.telravik.shop.adapter.view.GoodsShowItemYymgView_;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class GoodsShowAdapter extends RecyclerViewBaseAdapter<HomeGoodsItemsBean, GoodsShowItemView> {

    public static final String VIEW_TYPE_NORMAL = "view_type_normal";
    public static final String VIEW_TYPE_BOUTIQUE = "jpys";
    public static final String VIEW_TYPE_YYMG = "yymg";

    @RootContext
    Context context;

    /**
     * Layout key shared by every row. setType never stores null or empty here, so the switch below
     * always gets a real string.
     */
    String type = VIEW_TYPE_NORMAL;

    @Override
    protected GoodsShowItemView onCreateItemView(ViewGroup parent, int viewType) {
        GoodsShowItemView goodsItemView = null;
        // The viewType argument is ignored, and the choice rests on type alone. Any value other
        // than the two named keys, such as "abc", falls to default and builds the normal view.
        switch (type) {
            case VIEW_TYPE_BOUTIQUE:
                goodsItemView = GoodsShowItemJpysView_.build(context);
                break;
            case VIEW_TYPE_YYMG:
                goodsItemView = GoodsShowItemYymgView_.build(context);
                break;
            case VIEW_TYPE_NORMAL:
            default:
                goodsItemView = GoodsShowItemView_.build(context);
                break;
        }
        AutoUtils.auto(goodsItemView);
        return goodsItemView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<GoodsShowItemView> holder, int position) {
        BaseAdapterItemViewInterface goodsItemView = holder.getView();
        goodsItemView.bindData(getItem(position));
    }

    /**
     * Null or empty input resets to the normal layout. Views already created keep their class,
     * because type is read only when a view is built.
     */
    public void setType(String type) {
        if (TextUtils.isEmpty(type)) {
            this.type = VIEW_TYPE_NORMAL;
        } else {
            this.type = type;
        }
    }
}
