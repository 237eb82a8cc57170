/*
 * Presenter for the brand district page. bindHybridView adds a banner header to goodsView.
 * loadDataList fetches a BrandIndexModel_ for the user id from PersonInfoHelper, then feeds two
 * banner images and the brand list to the header and the recommended items to the list.
 * bindHybridView must run before loading, because loadImage and loadExtraList use the header it
 * creates.
 */
package com.telravik.shop.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.fragment.goods.view.BrandHeaderBannerView_;
import com.telravik.shop.rpc.BrandIndexModel_;
import com.telravik.shop.rpc.bean.BrandIndexBrandListBean;
import com.telravik.shop.service.PersonInfoHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class BrandDistrictHeaderPresent implements BaseBannerGoodsPresent<List<String>, List<BrandIndexBrandListBean>> {

    /**
     * The uid placeholder takes the field's value when the load starts, so initBundle has to run
     * first; otherwise the query reads uid=null.
     */
    @Model(query = "uid={uid}",
            lazy = true,
            async = true,
            orderBy = "brand")
    @ServerModel
    BrandIndexModel_ brandModel;

    @RootContext
    Context context;

    BaseGoodsView goodsView;
    BaseBannerHeaderInterface headerView;

    String uid;

    @Override
    public void initBundle(Bundle bundle) {
        // The bundle is not read; the id always comes from PersonInfoHelper.
        uid = PersonInfoHelper.getId();
    }

    @Override
    public void bindHybridView(BaseGoodsView hybridView) {
        this.goodsView = hybridView;
        goodsView.addHeaderView(getHeaderView());
    }

    @Override
    public void unBind() {

    }

    protected View getHeaderView() {
        // Each call builds a new header, and the cast below requires the built object to be a
        // View.
        headerView = BrandHeaderBannerView_.build(context);

        return (View) headerView;
    }

    @UiThread
    @Override
    public void loadImage(List<String> list) {

        getBannerView().setData(list, null);
    }

    @Override
    public void loadDataList() {
        Action.$LoadModel(brandModel);

        if (Action.$LoadModel.Failed) {
            goodsView.onLoadDataComplete();
            Action.$Toast(R.string.toast_error_message);
        }

        goodsView.onLoadDataComplete();
        if (brandModel.getCode() == 1) {

            ArrayList<String> urls = new ArrayList<>();
            // Exactly two banner URLs, in this order: getImagea first, then getImageb.
            urls.add(brandModel.getBrand().getImagea());
            urls.add(brandModel.getBrand().getImageb());

            loadImage(urls);
            loadExtraList(brandModel.getBrandList());
            goodsView.setDataList(brandModel.getRecommendList());
        } else {
            Action.$Toast(brandModel.getMsg());
        }
    }

    /**
     * Brand data is not paged, so there is no page to reset.
     */
    @Override
    public void resetCurrentPage() {
    }

    @UiThread
    @Override
    public void loadExtraList(List<BrandIndexBrandListBean> extraList) {
        headerView.bindExtraData(extraList);
    }

    protected BGABanner getBannerView() {

        return headerView.getBannerView();
    }
}
