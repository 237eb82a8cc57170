/*
 * Presenter for a goods list headed by a single banner image, loaded from a classify server model
 * by category type. The host supplies arguments through initBundle, then bindHybridView stores the
 * view and inserts the header. loadDataList fills the list and banner page by page, and
 * resetCurrentPage starts paging again from 1.
 */
package com.telravik.shop.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.squareup.picasso.Picasso;
import com.telravik.shop.R;
import com.telravik.shop.rpc.ClassifyModel_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

import static com.ixrilix.declex.Action.*;

/**
 *
 * 有分类
 */
@EBean
public class SimpleImageHeaderPresent implements BaseGoodsPresent<String> {

    @RootContext
    Context context;

    /**
     * Set by bindHybridView; loadDataList calls it, so binding must come first.
     */
    BaseGoodsView goodsView;

    String type;

    String orderByType = "asc";
    /**
     * Set to "zh" in initBundle; together with orderByType and type it fills the classify query.
     */
    String sortType;


    @ServerModel
    @Model(query = "type={type}&sort_name={sortType}&sort_type={orderByType}&page={currentPage}", orderBy = "classify", async = true, lazy = true)
    ClassifyModel_ classifyModel;

    /**
     * Next page to request; starts at 1 and after each success becomes the server's page plus one.
     */
    int currentPage = 1;


    @Override
    public void initBundle(Bundle bundle) {

        type = bundle.getString("type");
        sortType = "zh";
    }

    /**
     * Adds the header built by getHeaderView, which also stores the ImageView that loadImage later
     * uses.
     */
    @Override
    public void bindHybridView(final BaseGoodsView baseGoodsView) {

        this.goodsView = baseGoodsView;

        baseGoodsView.addHeaderView(getHeaderView());


    }

    @Override
    public void unBind() {

    }

    /**
     * Null until getHeaderView runs, so loadImage depends on bindHybridView having been called.
     */
    private ImageView headerView;

    /**
     * Each call makes a new full-width ImageView; adjustViewBounds with a wrap-content height lets
     * its height follow the picture's aspect ratio.
     */
    protected View getHeaderView() {
        headerView = new ImageView(context);


        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        headerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        headerView.setAdjustViewBounds(true);
        headerView.setLayoutParams(layoutParams);
        return headerView;
    }


    protected ImageView getImageView() {
        return headerView;
    }

    /**
     * A null or empty url hides the banner; any other url shows it and has Picasso load it into
     * the view.
     */
    @Override
    @UiThread
    public void loadImage(final String pic) {
        if (TextUtils.isEmpty(pic)) {
            getImageView().setVisibility(View.GONE);
        } else {
            getImageView().setVisibility(View.VISIBLE);

            Picasso.with(context).load(pic).into(getImageView());

        }
    }

    /**
     * Success advances paging from the server's own page: page 2 of 4 sets currentPage to 3 and
     * keeps load-more on, while page 4 of 4 turns it off. The banner and the list come from the
     * same response.
     */
    @Override
    public void loadDataList() {


        $LoadModel(classifyModel);

        if ($LoadModel.Failed) {
            goodsView.onLoadDataComplete();
            $Toast(R.string.toast_error_message);
        }


        goodsView.onLoadDataComplete();

        if (classifyModel.getCode() == 1) {
            currentPage = classifyModel.getCurrentPage() + 1;

            if (classifyModel.getCurrentPage() >= classifyModel.getPageCount()) {
                goodsView.setHasLoadMore(false);
            } else {
                goodsView.setHasLoadMore(true);
            }
            loadImage(classifyModel.getBannerImg());

            goodsView.setDataList(classifyModel.getList());
        } else {
            $Toast(classifyModel.getMsg());
        }


    }

    @Override
    public void resetCurrentPage() {
        currentPage = 1;
    }
}
