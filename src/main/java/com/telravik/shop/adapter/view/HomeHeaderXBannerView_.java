/*
 * Creates the banner header view in code. The constructor registers for view-change callbacks on a
 * private notifier, and build() runs the one-time inflation of the banner layout. The resulting
 * callback binds the banner field by id and configures its adapter and delegate. Use build before
 * bind, because bind dereferences the banner field.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderXBannerView_
    extends HomeHeaderXBannerView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeHeaderXBannerView_(Context context) {
        super(context);
        init_();
    }

    public static HomeHeaderXBannerView build(Context context) {
        HomeHeaderXBannerView_ instance = new HomeHeaderXBannerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating a second copy of the layout into this view if onFinishInflate
        // runs again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_home_index_header_xbanner_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The temporary notifier swap directs the static registration to this instance, and the
        // previous notifier is restored afterwards.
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
        // The banner must be assigned first, because setupBanner sets its adapter and delegate.
        banner = ((BGABanner) hasViews.internalFindViewById(R.id.banner_guide));
        setupBanner();
    }

}
