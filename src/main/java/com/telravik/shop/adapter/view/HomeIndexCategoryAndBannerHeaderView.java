/*
 * Renders the top of the home category page: a category grid, an image carousel, horizontal rows
 * of subjects and goods, and a three-way sort bar (comprehensive, sales, price). setupListeners
 * runs once the views exist; it wires the carousel and hands the two adapters to their layouts.
 * bind then fills or hides each section from the model and installs the grid and sort-bar click
 * handlers again. Category taps and sort changes are reported through the single listener given to
 * setonClick. firstBind and priceAscending keep state across binds.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.squareup.picasso.Picasso;
import com.telravik.base.binding.ItemBinder;
import com.telravik.shop.R;
import com.telravik.shop.adapter.GoodsAdapter;
import com.telravik.shop.adapter.SubjectAdapter;
import com.telravik.shop.navigation.ActivityNavigator;
import com.telravik.shop.rpc.bean.HomeIndexCategoryBean_;
import com.telravik.shop.rpc.bean.item.HomeBannerItemsBean;
import com.telravik.shop.rpc.bean.item.HomeIndexCategoryGoodsBean;
import com.telravik.shop.rpc.bean.item.HomeIndexCategoryItemsBean;
import com.telravik.shop.rpc.bean.item.HomeIndexCategorySubjectBean;
import com.telravik.shop.view.RectangleGridLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_header_home_index_category_and_banner_layout)
public class HomeIndexCategoryAndBannerHeaderView extends AutoLinearLayout implements ItemBinder<HomeIndexCategoryBean_> {

    @ViewById
    RectangleGridLayout categoryGrid;
    @ViewById
    BGABanner bannerView;

    // 专题和单品
    @ViewById
    HorizontalScrollView subjectScroll;
    @ViewById
    HorizontalScrollView goodsScroll;
    @ViewById
    AdapterLinearLayout subjectAdapterLayout;
    @ViewById
    AdapterLinearLayout goodsAdapterLayout;

    // 分类商品的tab
    @ViewById
    AutoLinearLayout comprehensiveLayout;//综合
    @ViewById
    AutoLinearLayout salesLayout;//销量
    @ViewById
    AutoLinearLayout priceLayout;//价格

    @ViewById
    CheckBox comprehensiveCheckBox;
    @ViewById
    CheckBox salesCheckBox;
    @ViewById
    CheckBox priceTextCheckBox;
    @ViewById
    CheckBox priceCheckBox;

    /**
     * Both adapters exist from construction and are attached to their layouts in setupListeners,
     * so bind only replaces their items.
     */
    @Bean
    SubjectAdapter subjectAdapter;
    @Bean
    GoodsAdapter goodsAdapter;

    @AfterViews
    void setupListeners() {
        bannerView.setAdapter(new BGABanner.Adapter<ImageView, HomeBannerItemsBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBannerItemsBean model, int position) {
                // A missing banner image falls back to the bundled default, which is scaled with
                // fit to the item view's size.
                if (!TextUtils.isEmpty(model.getImage())) {
                    Picasso.with(getContext())
                            .load(model.getImage())
                            .into(itemView);
                } else {
                    Picasso.with(getContext())
                            .load(R.mipmap.bg_img_default)
                            .fit()
                            .into(itemView);
                }
            }
        });

        bannerView.setDelegate(new BGABanner.Delegate<ImageView, HomeBannerItemsBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, HomeBannerItemsBean model, int position) {
                String type = model.getType();
                String data = model.getData();

                // Entries with an empty type are ignored on tap. The data value is passed
                // unchanged and may be null.
                if (!TextUtils.isEmpty(type)) {

                    Bundle extras = new Bundle();
                    extras.putString("detail", model.getTitle()); //每一条的标题
                    extras.putString("jumpType", type);
                    extras.putString("jumpData", data);
                    ActivityNavigator.navigate(getContext(), type, extras);
                }
            }
        });

        subjectAdapterLayout.setAdapter(subjectAdapter);
        goodsAdapterLayout.setAdapter(goodsAdapter);

    }

    /**
     * firstBind checks the comprehensive tab only on the first bind, so later binds keep the sort
     * the user picked. priceAscending matches the arrow shown: true after price_a (up icon), false
     * after price (down icon). It is reset to true when comprehensive or sales is chosen.
     */
    boolean firstBind = true;
    boolean priceAscending = true;
    /**
     * Only one listener is held. With none set, taps still update the checkboxes, but nothing is
     * reported.
     */
    OnCategoryClickListener clickListener = null;

    public HomeIndexCategoryAndBannerHeaderView(Context context) {
        super(context);
    }

    @Override
    public void bind(HomeIndexCategoryBean_ item) {

        // 分类
        final List<HomeIndexCategoryItemsBean> categoryItems = item.getList();
        // A null or empty category list hides the grid entirely.
        if (categoryItems != null && !categoryItems.isEmpty()) {
            categoryGrid.setVisibility(VISIBLE);
            // The factory builds each cell from its category, plus a separate more cell with a
            // fixed icon and label. Each cell passes through AutoUtils.autoSize before it is
            // returned.
            categoryGrid.setItems(categoryItems, new RectangleGridLayout.ItemViewFactory<HomeIndexCategoryItemsBean>() {

                @Override
                public View createItemView(HomeIndexCategoryItemsBean item) {
                    HomeCategoryItemView categoryItemView = HomeCategoryItemView_.build(getContext());
                    categoryItemView.bind(item);
                    AutoUtils.autoSize(categoryItemView);
                    return categoryItemView;
                }

                @Override
                public View createMoreView(HomeIndexCategoryItemsBean item) {
                    HomeCategoryItemView categoryItemView = HomeCategoryItemView_.build(getContext());
                    categoryItemView.setIconAndTitle(R.mipmap.icon_home_index_category_more, "查看更多");
                    AutoUtils.autoSize(categoryItemView);
                    return categoryItemView;
                }
            });
            // A new handler is set on each bind. It captures that bind's list, so a position is
            // looked up in the latest bound categories.
            categoryGrid.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    if (clickListener != null) {
                        clickListener.onItemClick(itemView, categoryItems.get(position), position);
                    }
                }
            });

        } else {
            categoryGrid.setVisibility(GONE);
        }

        //首次进入"综合"默认选中
        if (firstBind) {
            comprehensiveCheckBox.setChecked(true);
            firstBind = false;
        }

        // 轮播
        List<HomeBannerItemsBean> images = item.getBanner();
        if (images != null && !images.isEmpty()) {
            bannerView.setVisibility(VISIBLE);
            // One image is shown still, with no auto-play or swiping. Two or more images auto-play
            // and can be swiped.
            if (images.size() <= 1) {
                bannerView.setAutoPlayAble(false);
                bannerView.setAllowUserScrollable(false);
            } else {
                bannerView.setAutoPlayAble(true);
                bannerView.setAllowUserScrollable(true);

            }
            bannerView.setData(images, null);
        } else {
            bannerView.setVisibility(GONE);
        }


        // 专题和推荐单品
        List<HomeIndexCategorySubjectBean> subjectList = item.getSubject();
        // The subject and goods rows are each hidden on their own when their list is null or
        // empty. Otherwise the adapter's items are replaced.
        if (subjectList != null && !subjectList.isEmpty()) {
            subjectScroll.setVisibility(VISIBLE);
            subjectAdapter.setItems(subjectList);
        } else {
            subjectScroll.setVisibility(GONE);
        }

        List<HomeIndexCategoryGoodsBean> goodsList = item.getGoods();
        if (goodsList != null && !goodsList.isEmpty()) {
            goodsScroll.setVisibility(VISIBLE);
            goodsAdapter.setItems(goodsList);
        } else {
            goodsScroll.setVisibility(GONE);
        }

        // 商品分类的selector
        comprehensiveLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Choosing comprehensive always resets the price direction. It reports an empty
                // sort string only when comprehensive was not already checked, so repeated taps
                // send nothing.
                priceAscending = true;
                if (!comprehensiveCheckBox.isChecked()) {
                    comprehensiveCheckBox.setChecked(true);
                    salesCheckBox.setChecked(false);
                    priceTextCheckBox.setChecked(false);
                    //还原价格的图片
                    priceCheckBox.setButtonDrawable(R.mipmap.icon_category_sort_default);
                    if (clickListener != null) {
                        clickListener.onSortChanged("");
                    }
                }
            }
        });

        salesLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sales follows the same rule and reports sale the first time it is selected.
                priceAscending = true;
                if (!salesCheckBox.isChecked()) {
                    comprehensiveCheckBox.setChecked(false);
                    salesCheckBox.setChecked(true);
                    priceTextCheckBox.setChecked(false);
                    priceCheckBox.setButtonDrawable(R.mipmap.icon_category_sort_default);
                    if (clickListener != null) {
                        clickListener.onSortChanged("sale");
                    }
                }
            }
        });

        priceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Price reports on every tap. Coming from another tab, the first tap checks price
                // and reports price with the down arrow. The next tap reports price_a with the up
                // arrow, the next reports price again, and so on.
                comprehensiveCheckBox.setChecked(false);
                salesCheckBox.setChecked(false);
                if (priceTextCheckBox.isChecked()) {

                    if (!priceAscending) {
                        if (clickListener != null) {
                            clickListener.onSortChanged("price_a");
                        }
                        priceAscending = true;
                        priceCheckBox.setChecked(false);
                        priceCheckBox.setButtonDrawable(R.mipmap.icon_price_up);
                    } else {
                        if (clickListener != null) {
                            clickListener.onSortChanged("price");
                        }
                        priceAscending = false;
                        priceCheckBox.setChecked(true);
                        priceCheckBox.setButtonDrawable(R.mipmap.icon_price_down);
                    }

                } else {

                    priceTextCheckBox.setChecked(true);
                    if (clickListener != null) {
                        clickListener.onSortChanged("price");
                    }
                    priceAscending = false;
                    priceCheckBox.setChecked(true);
                    priceCheckBox.setButtonDrawable(R.mipmap.icon_price_down);
                }
            }
        });

    }


    /**
     * Replaces any earlier listener, and null turns reporting off. The handlers read this field at
     * tap time, so it can be set before or after bind.
     */
    public void setonClick(OnCategoryClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * onItemClick receives the category at the tapped position in the latest bound list.
     * onSortChanged receives one of "", sale, price or price_a.
     */
    public interface OnCategoryClickListener {
        void onItemClick(View view, HomeIndexCategoryItemsBean item, int position);
        void onSortChanged(String sort);
    }

}
