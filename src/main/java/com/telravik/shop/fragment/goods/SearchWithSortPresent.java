/*
 * Presenter for a category goods list with sort controls. It reads a parent and child id from the
 * arguments, shows a sortable header, and fills the goods view page by page from a paged server
 * model.
 */
package com.telravik.shop.fragment.goods;

import android.os.Bundle;
import android.view.View;

import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.fragment.goods.view.GoodsLinearShowHeaderSearchWithSortView_;
import com.telravik.shop.rpc.HomePagingModel_;

import org.androidannotations.annotations.EBean;

import static com.ixrilix.declex.Action.*;

/**
 * 分类搜索
 */
@EBean
public class SearchWithSortPresent extends ImageWithSortPresent {


    /**
     * Both are read from the bundle in initBundle; they fill the pid and id slots of the model
     * query.
     */
    String pid;
    String id;

    /**
     * Lazy, asynchronous model whose query is filled from pid, id, currentPage and sortType each
     * time it loads.
     */
    @ServerModel
    @Model(query = "pid={pid}&id={id}&page={currentPage}&order={sortType}", orderBy = "goodslist",
            async = true, lazy = true)
    HomePagingModel_ serverCategoryDetailModel;


    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        pid = bundle.getString("pid");
        id = bundle.getString("id");

    }

    @Override
    protected View getHeaderView() {
        headView = GoodsLinearShowHeaderSearchWithSortView_.build(context);
        return (View) headView;
    }

    /**
     * In SearchWithSortPresent_ the Failed block becomes the failure callback and the rest runs
     * only on success. The next page is the server's page plus one; for page 3 of 3, load-more is
     * switched off.
     */
    @Override
    public void loadDataList() {

        $LoadModel(serverCategoryDetailModel);

        if ($LoadModel.Failed) {
            goodsView.onLoadDataComplete();
            $Toast(R.string.toast_error_message);
        }


        goodsView.onLoadDataComplete();

        if (serverCategoryDetailModel.getCode() == 1) {
            currentPage = serverCategoryDetailModel.getCurrentPage() + 1;

            if (serverCategoryDetailModel.getCurrentPage() >= serverCategoryDetailModel.getPageCount()) {
                goodsView.setHasLoadMore(false);
            } else {
                goodsView.setHasLoadMore(true);
            }
            goodsView.setDataList(serverCategoryDetailModel.getList());
        } else {
            $Toast(serverCategoryDetailModel.getMsg());
        }
    }
}
