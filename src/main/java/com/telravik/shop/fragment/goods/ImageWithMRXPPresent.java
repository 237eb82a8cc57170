/*
 * Presenter variant that uses the MRXP header view. The header is built on request and its image
 * is exposed for the banner. loadDataList loads the inherited classifyModel through
 * Action.$LoadModel, then reports completion, whether more pages exist, the banner image and the
 * list to the bound view.
 */
package com.telravik.shop.fragment.goods;

import android.view.View;
import android.widget.ImageView;

import com.ixrilix.declex.Action;
import com.telravik.shop.R;
import com.telravik.shop.fragment.goods.view.GoodsLinearShowHeaderImageWithMRXPView_;

import org.androidannotations.annotations.EBean;

@EBean
public class ImageWithMRXPPresent extends SimpleImageHeaderPresent {

    /**
     * Assigned in getHeaderView; getImageView reads it, so the header must be built first.
     */
    BaseGoodsSortHeaderInterface headView;

    @Override
    protected View getHeaderView() {
        return (View) (headView = GoodsLinearShowHeaderImageWithMRXPView_.build(context));
    }

    @Override
    protected ImageView getImageView() {
        return headView.getImageView();
    }

    @Override
    public void loadDataList() {

        // On failure, completion is reported and the error toast is shown.
        Action.$LoadModel(classifyModel);
        if (Action.$LoadModel.Failed) {
            goodsView.onLoadDataComplete();
            Action.$Toast(R.string.toast_error_message);
        }
        goodsView.onLoadDataComplete();
        // A code of 1 marks success; any other code shows the server's message instead.
        if (classifyModel.getCode() == 1) {
            // Example: when the server returns page 2, the next request asks for page 3.
            currentPage = classifyModel.getCurrentPage() + 1;

            // Example: page 3 of 3 turns load-more off, while page 2 of 3 keeps it on.
            if (classifyModel.getCurrentPage() >= classifyModel.getPageCount()) {
                goodsView.setHasLoadMore(false);

            } else {
                goodsView.setHasLoadMore(true);
            }
            loadImage(classifyModel.getBannerImg());

            goodsView.setDataList(classifyModel.getList());
        } else {
            Action.$Toast(classifyModel.getMsg());
        }
    }
}
