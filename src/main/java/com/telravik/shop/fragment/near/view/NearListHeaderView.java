/*
 * Header for the nearby list, made of a banner carousel and two category grids. initViews runs
 * once the views are injected. It installs the banner's image loader and click handling, plus
 * click listeners for both grids. bind stores the category lists and fills the grids from them.
 * The grid listeners read those stored lists by position when a click happens, so bind must run
 * before any grid click. showBanners switches the carousel's visibility and its scrolling
 * according to how many banners there are.
 */
package com.telravik.shop.fragment.near.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ixrilix.declex.Action;
import com.telravik.shop.R;
import com.telravik.shop.d.BindableView;
import com.telravik.shop.f.DataPresenter;
import com.telravik.shop.fragment.hybrid.model.OpenActivityModel;
import com.telravik.shop.fragment.hybrid.model.OpenUrlModel;
import com.telravik.shop.h.ActivityNavigator;
import com.telravik.shop.i.UrlRouter;
import com.telravik.shop.rpc.bean.SameCityData;
import com.telravik.shop.rpc.bean.SameCityIndexBannerData;
import com.telravik.shop.rpc.bean.item.SameCityCatsItem;
import com.telravik.shop.view.RectangleGridLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.view_header_near_list_layout)
public class NearListHeaderView extends AutoLinearLayout implements BindableView<SameCityData> {

    /**
     * The subclass finds this view under the id banner_guide.
     */
    @ViewById
    BGABanner banner;

    @ViewById(R.id.same_city_category_layout)
    RectangleGridLayout categoryGrid;
    @ViewById(R.id.same_city_detail1_layout)
    RectangleGridLayout subCategoryGrid;

    @Pref
    DataPresenter presenter;

    /**
     * Set by bind and indexed by click position, so each position matches the list that was passed
     * to setItems.
     */
    List<SameCityCatsItem> cats;
    List<SameCityCatsItem> subCats;

    public NearListHeaderView(Context context) {
        super(context);
    }

    @AfterViews
    void initViews() {
        banner.setAdapter(new BGABanner.Adapter<ImageView, SameCityIndexBannerData>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, SameCityIndexBannerData model, int position) {
                String imageUrl = model.getImagea();
                if (TextUtils.isEmpty(imageUrl)) {
                    com.squareup.picasso.Picasso.with(getContext()).load(R.mipmap.bg_img_default).fit().into(itemView);
                } else {
                    com.squareup.picasso.Picasso.with(getContext()).load("http://api.shop.example/v1/images/" + imageUrl).placeholder(R.mipmap.bg_img_default).fit().into(itemView);
                }
            }
        });
        banner.setDelegate(new BGABanner.Delegate<ImageView, SameCityIndexBannerData>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, SameCityIndexBannerData model, int position) {
                String jumpType = model.getObject_type();
                String jumpData = String.valueOf(model.getObject_id());

                // A banner with no jump type does nothing when clicked.
                if (TextUtils.isEmpty(jumpType)) return;

                Bundle bundle = new Bundle();
                bundle.putString("detail", model.getTitle());
                bundle.putString("jumpType", jumpType);
                bundle.putString("jumpData", jumpData);
                // ActivityNavigator chooses the screen from jumpType. The bundle passes the title,
                // the type and the id as text.
                ActivityNavigator.navigate(getContext(), jumpType, bundle);


            }
        });

        categoryGrid.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final SameCityCatsItem item = cats.get(position);
                // Closed categories and unknown templates only show a notice
                if (TextUtils.isEmpty(item.getIs_open()) || TextUtils.equals(item.getIs_open(), "0")) {
                    showNotOpenDialog();
                    return;
                }

                if (TextUtils.equals(item.getApp_template(), "meishi")) {
                    OpenActivityModel oam = new OpenActivityModel("ylmg://delicious_shops_list?title=" + item.getName() + "&cid=" + item.getId());
                    UrlRouter.openActivity(getContext(), oam);

                } else if (TextUtils.equals(item.getApp_template(), "bianminfuwu")) {
                    OpenActivityModel oam = new OpenActivityModel("ylmg://life_service?title=" + item.getName() + "&cid=" + item.getId());
                    UrlRouter.openActivity(getContext(), oam);

                } else if (TextUtils.equals(item.getApp_template(), "xiuxianyule")) {
                    OpenActivityModel oam = new OpenActivityModel("ylmg://free_style?title=" + item.getName() + "&cid=" + item.getId());
                    UrlRouter.openActivity(getContext(), oam);

                } else if (TextUtils.equals(item.getApp_template(), "shishanggou")) {
                    OpenActivityModel oam = new OpenActivityModel("ylmg://shops_list?title=" + item.getName() + "&cid=" + item.getId());
                    UrlRouter.openActivity(getContext(), oam);

                } else {
                    showNotOpenDialog();
                }


            }
        });

        subCategoryGrid.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final SameCityCatsItem item = subCats.get(position);

                // A sub-category with id "0" opens the web page at the presenter's stored path.
                // Any other id opens the group shop list, with cid placed before title.
                if (TextUtils.equals(item.getId(), "0")) {

                    OpenUrlModel oum = new OpenUrlModel(subCats.get(position).getName(), "http://web.shop.example" + presenter.subcategoryPagePath().get());
                    UrlRouter.openUrl(getContext(), oum);

                } else {
                    OpenActivityModel oam = new OpenActivityModel("ylmg://group_shops_list?cid=" + item.getId() + "&title=" + item.getName());
                    UrlRouter.openActivity(getContext(), oam);

                }


            }
        });

    }

    @Override
    public void bind(SameCityData data) {
        // Replaces the stored list, which the category click listener reads at click time.
        cats = data.getCats();
        categoryGrid.setItems(cats, new RectangleGridLayout.ItemViewFactory<SameCityCatsItem>() {
            @Override
            public View createView(SameCityCatsItem item) {
                // Each cell is made through the builder so that it is inflated before bind, then
                // scaled by autoSize to match the screen.
                SameCityCategoryItemView itemView = SameCityCategoryItemView_.build(getContext());
                itemView.bind(item);
                com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
                return itemView;
            }
        });

        subCats = data.getSubcats();
        subCategoryGrid.setItems(subCats, new RectangleGridLayout.ItemViewFactory<SameCityCatsItem>() {
            @Override
            public View createView(SameCityCatsItem item) {
                SameCityCategoryItemView itemView = SameCityCategoryItemView_.build(getContext());
                itemView.bind(item);
                com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
                return itemView;
            }
        });

    }

    @UiThread
    public void showBanners(List<SameCityIndexBannerData> banners) {
        // A null or empty list hides the carousel.
        if (banners == null || banners.isEmpty()) {
            this.banner.setVisibility(GONE);
        } else {

            this.banner.setVisibility(VISIBLE);
            // With a single banner, autoplay and swiping are both off. Two or more turn both on.
            if (banners.size() <= 1) {
                this.banner.setAutoPlayAble(false);
                this.banner.setAllowUserScrollable(false);
            } else {
                this.banner.setAutoPlayAble(true);
                this.banner.setAllowUserScrollable(true);
            }
            this.banner.setData(banners, null);
        }
    }

    /**
     * The subclass overrides this to build and show the "not open" alert.
     */
    void showNotOpenDialog() {
        Action.$AlertDialog().message("该模块暂未开通").positiveButton("知道啦");
    }

}
