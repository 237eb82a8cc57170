/*
 * Subclass of BrandHeaderBannerView that inflates the banner-with-grid layout into itself and
 * binds the BGABanner and RectangleGridLayout fields. The constructor registers the view with its
 * own notifier. onFinishInflate, whether build() or the framework calls it, inflates once and
 * fires that notifier. The notifier runs onViewChanged, which looks up both views and then calls
 * initViews.
 */
package com.telravik.shop.fragment.goods.view;

import android.content.Context;

import com.telravik.shop.R;
import com.telravik.shop.view.RectangleGridLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.bingoogolapple.bgabanner.BGABanner;

public final class BrandHeaderBannerView_
    extends BrandHeaderBannerView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BrandHeaderBannerView_(Context context) {
        super(context);
        init_();
    }

    /**
     * An instance made in code gets no onFinishInflate from XML inflation, so build() calls it;
     * using the constructor alone leaves both fields unbound.
     */
    public static BrandHeaderBannerView build(Context context) {
        BrandHeaderBannerView_ instance = new BrandHeaderBannerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The flag stops a second inflation when the framework also calls onFinishInflate for a view
     * declared in XML.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // This view is the inflation root, so findViewById in internalFindViewById can find
            // the new children.
            inflate(getContext(), R.layout.view_header_goods_linear_show_banner_with_grid, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap makes registerOnViewChangedListener attach to this view's notifier; restoring
        // the previous one leaves any outer notifier untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        banner_brand = ((BGABanner) hasViews.internalFindViewById(R.id.banner_brand));
        brand_gridview = ((RectangleGridLayout) hasViews.internalFindViewById(R.id.brand_gridview));
        // Runs only after both fields are assigned.
        initViews();
    }

}
