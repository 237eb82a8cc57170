/*
 * Presenter for the unfiltered goods list: loadDataList fetches one page of a ClassifyModel_ built
 * from the sort name, sort direction and page fields, then updates goodsView.
 */
package com.telravik.shop.fragment.goods;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.rpc.ClassifyModel_;

import org.androidannotations.annotations.EBean;

@EBean
public class AllGoodsImageWithSortPresent extends ImageWithSortPresent {

    @Model(query = "sort_name={sortType}&sort_type={orderByType}&page={currentPage}",
            orderBy = "all",
            lazy = true,
            async = true)
    @ServerModel
    ClassifyModel_ allModel;

    @Override
    public void loadDataList() {
        Action.$LoadModel(allModel);

        // Runs only when the load fails; the statements below run only after a successful load.
        if (Action.$LoadModel.Failed) {
            goodsView.onLoadDataComplete();
            Action.$Toast(R.string.toast_error_message);
        }

        goodsView.onLoadDataComplete();
        if (allModel.getCode() == 1) {
            // Example: the server reports page 2 of 5, so currentPage becomes 3 and load-more
            // stays on; page 5 of 5 turns it off.
            currentPage = allModel.getCurrentPage() + 1;

            if (allModel.getCurrentPage() >= allModel.getPageCount()) {
                goodsView.setHasLoadMore(false);
            } else {
                goodsView.setHasLoadMore(true);
            }
            goodsView.setDataList(allModel.getList());
        } else {
            Action.$Toast(allModel.getMsg());
        }
    }
}
