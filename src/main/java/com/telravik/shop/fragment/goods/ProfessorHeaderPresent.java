/*
 * Presenter for a professor page with a banner header. bindHybridView adds a
 * ProfessorHeaderBannerView_ header and a search view on the toolbar. loadDataList fetches
 * professorModel and spreads its data over the banner, the header's extra area and the goods list.
 * loadImage and loadExtraList are marked to run on the UI thread. The model query carries no page,
 * and resetCurrentPage does nothing.
 */
package com.telravik.shop.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.fragment.goods.view.ProfessorHeaderBannerView_;
import com.telravik.shop.rpc.ProfessorModel_;
import com.telravik.shop.rpc.bean.BannerProfessorListBean;
import com.telravik.shop.rpc.bean.ProfessorBean;
import com.telravik.shop.fragment.goods.view.ProfessorIndexSearchView;
import com.telravik.shop.fragment.goods.view.ProfessorIndexSearchView_;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class ProfessorHeaderPresent implements BaseBannerGoodsPresent<List<BannerProfessorListBean>, ProfessorBean>{

    /**
     * Declared lazy and async with orderBy professor and no query, so it is fetched when
     * loadDataList runs rather than at construction.
     */
    @Model(orderBy = "professor", lazy = true, async = true)
    @ServerModel
    ProfessorModel_ professorModel;

    /**
     * Set in bindHybridView, which must run before loadDataList uses it.
     */
    BaseGoodsView    goodsView;
    BaseBannerHeaderInterface headerView;

    @RootContext
    Context context;

    @Override
    public void initBundle(Bundle bundle) {
        /*没有任何东西需要初始化*/
    }

    @Override
    public void bindHybridView(BaseGoodsView baseGoodsView) {
        goodsView = baseGoodsView;

        // getHeaderView also stores headerView, which getBannerView and loadExtraList depend on.
        goodsView.addHeaderView(getHeaderView());

        ProfessorIndexSearchView searchView = ProfessorIndexSearchView_.build(context);
        // The search view fills the toolbar's width and wraps its height.
        goodsView.getToolBar().addView(searchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void unBind() {

    }

    protected View getHeaderView(){
        headerView = ProfessorHeaderBannerView_.build(context);
        return (View) headerView;
    }

    @Override
    @UiThread
    public void loadImage(List<BannerProfessorListBean> list) {
        // Passes null as the second argument of setData.
        getBannerView().setData(list, null);
    }

    @Override
    public void loadDataList() {

        // In the subclass this body is split: the Failed block becomes the failure callback and
        // the lines after it become the success callback.
        Action.$LoadModel(professorModel);

        if(Action.$LoadModel.Failed){
            goodsView.onLoadDataComplete();
            Action.$Toast(R.string.toast_error_message);
        }

        goodsView.onLoadDataComplete();

        // Code 1 fills the banner, the extra header data and the goods list from one response; any
        // other code shows the server's message.
        if(professorModel.getCode() == 1){
            List<BannerProfessorListBean> listBanner = professorModel.getData().getBanner_list();
            loadImage(listBanner);
            loadExtraList(professorModel.getData());
            goodsView.setDataList(professorModel.getData().getGoods_list());
        }else{
            Action.$Toast(professorModel.getMsg());
        }

    }

    @Override
    public void resetCurrentPage() {
    }

    @Override
    @UiThread
    public void loadExtraList(ProfessorBean professorBean) {
        headerView.bindExtraData(professorBean);
    }


    /**
     * Valid only after getHeaderView has set headerView.
     */
    protected BGABanner getBannerView(){
        return headerView.getBannerView();
    }

}
