/*
 * Search results presenter: it reads the search key from the bundle's title entry and takes a user
 * id from PersonInfoHelper only when its code is "1". It then loads searchResultModel page by
 * page, using the inherited sortType for ordering. It swaps in a four-sort header, keeps its own
 * page counter starting at 1, and resetCurrentPage sets that counter back to 1.
 */
package com.telravik.shop.fragment.goods;

import android.os.Bundle;
import android.view.View;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.fragment.goods.view.GoodsLinearShowHeaderFourSortView_;
import com.telravik.shop.rpc.SearchResultModel_;
import com.telravik.shop.service.PersonInfoHelper;

import org.androidannotations.annotations.EBean;

@EBean
public class SearchResultPresent extends ImageWithSortPresent {

    /**
     * The query placeholders name the key, uid, currentPage and sortType fields, so those fields
     * must be set before a load.
     */
    @Model(lazy = true, async = true, orderBy = "search", query = "key={key}&uid={uid}&page={currentPage}&order={sortType}")
    @ServerModel
    SearchResultModel_ searchResultModel;

    String key;
    String uid;
    int currentPage = 1;

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);

        // super.initBundle runs first, which registers this presenter on the event bus before the
        // key is read.
        key = bundle.getString("title");
        // Any code other than "1" leaves uid as the empty string.
        if(PersonInfoHelper.getCode().equals("1")) {
            uid = PersonInfoHelper.getId();
        }else{
            uid = "";
        }

    }

    @Override
    protected View getHeaderView() {
        // Assigns the inherited headView, so getImageView reads from this four-sort header.
        headView = GoodsLinearShowHeaderFourSortView_.build(context);
        return (View)headView;
    }

    @Override
    public void loadDataList() {

        Action.$LoadModel(searchResultModel);

        if(Action.$LoadModel.Failed){
            goodsView.onLoadDataComplete();
            Action.$Toast(R.string.toast_error_message);
        }

        goodsView.onLoadDataComplete();

        if(searchResultModel.getCode() == 1){
            // currentPage is advanced first, so currentPage - 1 is the page just loaded: after
            // page 3 of 3 it becomes 4, and 3 >= 3 turns load-more off.
            currentPage += 1;
            if(currentPage - 1 >= searchResultModel.getTotalpage()){
                goodsView.setHasLoadMore(false);
            }else{
                goodsView.setHasLoadMore(true);
            }
            goodsView.setDataList(searchResultModel.getList());
        }else{
            Action.$Toast(searchResultModel.getMsg());
        }

    }

    @Override
    public void resetCurrentPage() {
        // Returns the query to the first page, for example before a refresh.
        currentPage = 1;
    }
}
