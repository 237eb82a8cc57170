/*
 * Builds a white vertical header that shows an image banner above a grid of brand tiles. initViews
 * installs the banner adapter and the grid click handler once the views are bound. bindExtraData
 * then stores the brand list and fills the grid, and the click handler reads that same stored list
 * to open the tapped brand's goods page. getBannerView hands the banner to the caller, which
 * supplies its items.
 */
package com.telravik.shop.fragment.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.squareup.picasso.Picasso;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.adapter.view.BrandListItemView;
import com.telravik.shop.adapter.view.BrandListItemView_;
import com.telravik.shop.fragment.goods.BaseBannerHeaderInterface;
import com.telravik.shop.rpc.bean.BrandIndexBrandListBean;
import com.telravik.shop.view.RectangleGridLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_header_goods_linear_show_banner_with_grid)
public class BrandHeaderBannerView extends AutoLinearLayout implements BaseBannerHeaderInterface<List<BrandIndexBrandListBean>> {
    @ViewById
    BGABanner banner_brand;

    @ViewById
    RectangleGridLayout brand_gridview;

    /**
     * Shared between bindExtraData and the grid click handler; it is null until bindExtraData
     * runs, so taps before that do nothing.
     */
    List<BrandIndexBrandListBean> list;

    public BrandHeaderBannerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    @AfterViews
    void initViews() {
        // Banner models must be String uris; a null or empty uri is skipped and the ImageView
        // keeps whatever it showed before.
        banner_brand.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String uri, int position) {
                if (!TextUtils.isEmpty(uri)) {
                    Picasso.with(getContext()).load(uri).into(itemView);
                }
            }
        });
        brand_gridview.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (list != null && !list.isEmpty()) {
                    BrandIndexBrandListBean bean = list.get(position);
                    // The title is encoded twice, so a title of A B with id 7 yields title=A%2520B
                    // and ends with tid=7 in a goods_show_linear url.
                    String url = "ylmg://goods_show_linear?title=" + Uri.encode(Uri.encode(bean.getTitle())) + "&type=tag&gridRow=2&headerType=type_header_with_sort_tag&tid=" + bean.getId();
                    ContainerActivity_.intent(getContext()).url(url).start();
                }
            }
        });
    }

    @Override
    public void bindExtraData(List<BrandIndexBrandListBean> extra) {
        this.list = extra;
        // Each bean becomes a BrandListItemView built in code and bound to that bean; the position
        // the grid reports on click is then used to index this same list.
        brand_gridview.setList(extra, new RectangleGridLayout.OnItemViewSimpleCreate<BrandIndexBrandListBean>() {
            @Override
            public View onItemViewCreate(BrandIndexBrandListBean bean) {
                BrandListItemView view = BrandListItemView_.build(getContext());
                AutoUtils.auto(view);
                view.bindData(bean);
                return view;
            }
        });
    }


    @Override
    public BGABanner getBannerView() {
        return banner_brand;
    }
}
