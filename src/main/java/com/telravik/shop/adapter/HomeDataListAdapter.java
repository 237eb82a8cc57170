/*
 * Shows goods items in a RecyclerView, with display settings for the whole adapter kept in fields:
 * a layout type picked when row views are created, a description visibility, and an optional tip
 * image given by resource id or by URL. The setters change these fields, and each bind applies the
 * visibility, then the item, then the tip image.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.shop.adapter.view.GoodsBoutiqueItemView_;
import com.telravik.shop.adapter.view.GoodsItemView;
import com.telravik.shop.adapter.view.GoodsItemView_;
import com.telravik.shop.adapter.view.GoodsYymgItemView_;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class HomeDataListAdapter extends RecyclerViewBaseAdapter<HomeGoodsItemsBean, GoodsItemView> {

    public static final String VIEW_TYPE_NORMAL = "view_type_normal";
    public static final String VIEW_TYPE_BOUTIQUE = "jpys";
    public static final String VIEW_TYPE_YYMG = "yymg";

    @RootContext
    Context context;

    String type = VIEW_TYPE_NORMAL;

    /**
     * The tip image applies only while this is true. An imgId of 0 or an empty imgUrl means no
     * image of that kind.
     */
    boolean isShowIcon = false;
    int imgId;
    String imgUrl;
    /**
     * A View visibility constant passed to every row before its data is bound. Rows are hidden by
     * default.
     */
    int descVisible= View.GONE;

    @Override
    protected GoodsItemView onCreateItemView(ViewGroup parent, int viewType) {
        GoodsItemView goodsItemView = null;
        // viewType is ignored, and an unknown type string falls to the default normal view.
        switch (type) {
            case VIEW_TYPE_BOUTIQUE:
                goodsItemView = GoodsBoutiqueItemView_.build(context);
                break;
            case VIEW_TYPE_YYMG:
                goodsItemView = GoodsYymgItemView_.build(context);
                break;
            case VIEW_TYPE_NORMAL:
            default:
                goodsItemView = GoodsItemView_.build(context);
                break;
        }
        AutoUtils.auto(goodsItemView);
        return goodsItemView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<GoodsItemView> holder, int position) {
        GoodsItemView goodsItemView = holder.getView();
        goodsItemView.setDescVisible(descVisible);
        goodsItemView.bindData(getItem(position));
        // If both a URL and an id are set, both are bound, and the id is bound last.
        if (isShowIcon) {
            if (!TextUtils.isEmpty(imgUrl)) {
                goodsItemView.bindImgTipsData(imgUrl);
            }
            if (imgId != 0) {
                goodsItemView.bindImgTipsData(imgId);
            }
        }
    }

    public void setType(String type) {
        if (TextUtils.isEmpty(type)) {
            this.type = VIEW_TYPE_NORMAL;
        } else {
            this.type = type;
        }
    }

    /**
     * Each overload replaces only its own image source, so a URL set earlier stays and is still
     * bound after this call.
     */
    public void setShowIcon(boolean showIcon, int imgId) {
        isShowIcon = showIcon;
        this.imgId = imgId;
    }

    public void setShowIcon(boolean showIcon, String imgUrl) {
        isShowIcon = showIcon;
        this.imgUrl = imgUrl;
    }

    public void setDescVisible(int descVisible){
        this.descVisible = descVisible;
    }
}
