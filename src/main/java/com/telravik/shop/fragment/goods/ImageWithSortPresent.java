/*
 * Header presenter with a sort bar: it builds a GoodsLinearShowHeaderImageWithSortView_ header,
 * takes its image view from that header and listens on the default EventBus for sort changes. Each
 * sort event stores the new sortType, orderByType or both, then asks goodsView to refresh so the
 * next load uses them. Registration happens in initBundle and ends in unBind, so events arrive
 * only between those two calls.
 */
package com.telravik.shop.fragment.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telravik.shop.fragment.goods.view.GoodsLinearShowHeaderImageWithSortView_;

import org.androidannotations.annotations.EBean;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EBean
public class ImageWithSortPresent extends SimpleImageHeaderPresent {

    /**
     * Posters must use these exact tag strings for the matching subscriber method to run.
     */
    public static final String TAG_SORT_TYPE = "tag_sort_type";
    public static final String TAG_ORDERBY_TYPE = "tag_orderby_type";
    public static final String TAG_SORT = "tag_sort";

    /**
     * Set by getHeaderView and read by getImageView, so getHeaderView has to run first.
     */
    BaseGoodsSortHeaderInterface headView;

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        EventBus.getDefault().register(this);
    }

    @Override
    public void bindHybridView(BaseGoodsView baseGoodsView) {
        super.bindHybridView(baseGoodsView);
    }

    @Override
    public void unBind() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View getHeaderView() {
        headView = GoodsLinearShowHeaderImageWithSortView_.build(context);
        return (View) headView;
    }

    @Override
    protected ImageView getImageView() {
        return headView.getImageView();
    }

    @Subscriber(tag = TAG_SORT_TYPE)
    void getSortTypeData(String type) {
        sortType = type;
        goodsView.startRefresh();
    }

    @Subscriber(tag = TAG_ORDERBY_TYPE)
    void getOrderByTypeData(String type) {
        orderByType = type;
        goodsView.startRefresh();
    }

    /**
     * Sets both sort fields with a single refresh, where the two single-value events would each
     * start one.
     */
    @Subscriber(tag = TAG_SORT)
    void getSortData(String sortType, String orderByType) {
        this.sortType = sortType;
        this.orderByType = orderByType;
        goodsView.startRefresh();
    }

}
