/*
 * Creates the category-and-banner header in code. The constructor registers this view on a private
 * notifier and obtains the subject and goods adapters. build() then inflates the layout once,
 * which triggers onViewChanged to look up every child by id into the parent's fields and run
 * setupListeners. Because the adapters are obtained in the constructor, they are already set when
 * setupListeners attaches them to their layouts.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.telravik.shop.R;
import com.telravik.shop.adapter.GoodsAdapter_;
import com.telravik.shop.adapter.SubjectAdapter_;
import com.telravik.shop.view.RectangleGridLayout;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeIndexCategoryAndBannerHeaderView_
    extends HomeIndexCategoryAndBannerHeaderView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeIndexCategoryAndBannerHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calling onFinishInflate here is what inflates the layout for a view made in code. An
     * instance made with the bare constructor has null view fields until it runs.
     */
    public static HomeIndexCategoryAndBannerHeaderView build(Context context) {
        HomeIndexCategoryAndBannerHeaderView_ instance = new HomeIndexCategoryAndBannerHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated again, and listeners from being set up
        // twice, if onFinishInflate is reached more than once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_header_home_index_category_and_banner_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier so the static registration attaches to it, and puts the
        // previous notifier back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both adapters are assigned with this view's context during construction, before any view
        // lookup, so setupListeners finds them set.
        subjectAdapter = SubjectAdapter_.getInstance_(getContext());
        goodsAdapter = GoodsAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type, so a layout view of another class fails here
        // with a ClassCastException. Every field must be assigned before setupListeners, which
        // uses bannerView and both adapter layouts.
        categoryGrid = ((RectangleGridLayout) hasViews.internalFindViewById(R.id.categoryLayout));
        bannerView = ((BGABanner) hasViews.internalFindViewById(R.id.banner_guide));
        subjectScroll = ((HorizontalScrollView) hasViews.internalFindViewById(R.id.hsv_subject));
        goodsScroll = ((HorizontalScrollView) hasViews.internalFindViewById(R.id.hsv_goods));
        subjectAdapterLayout = ((AdapterLinearLayout)hasViews.internalFindViewById(R.id.subjectAdapterLayout));
        goodsAdapterLayout = ((AdapterLinearLayout)hasViews.internalFindViewById(R.id.goodsAdapterLayout));
        comprehensiveLayout = ((AutoLinearLayout) hasViews.internalFindViewById(R.id.zhLayout));
        salesLayout = ((AutoLinearLayout) hasViews.internalFindViewById(R.id.xlLayout));
        priceLayout = ((AutoLinearLayout) hasViews.internalFindViewById(R.id.jgLayout));
        comprehensiveCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.zhCheckBox));
        salesCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.xlCheckBox));
        priceTextCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.jgTvCheckBox));
        priceCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.jgCheckBox));
        setupListeners();
    }

}
