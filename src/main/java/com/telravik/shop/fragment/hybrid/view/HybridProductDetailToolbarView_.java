/*
 * Wraps HybridProductDetailToolbarView so its toolbar menu layout is inflated into it once and the
 * imgCart and imgShare fields are filled from that layout. The constructor registers this view as
 * a listener on its own notifier. onFinishInflate then inflates the layout and fires that
 * notifier, which calls onViewChanged to look up both child views. Views created in code should
 * come from build, which runs onFinishInflate right away.
 */
package com.telravik.shop.fragment.hybrid.view;

import android.content.Context;
import android.widget.ImageView;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

public final class HybridProductDetailToolbarView_
    extends HybridProductDetailToolbarView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HybridProductDetailToolbarView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate by hand because a view created in code never gets that framework
     * callback. Without it, imgCart and imgShare would stay null.
     */
    public static HybridProductDetailToolbarView build(Context context) {
        HybridProductDetailToolbarView_ instance = new HybridProductDetailToolbarView_(context);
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
            inflate(getContext(), R.layout.view_hybrid_product_detail_toolbar_menu_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Puts this view's own notifier in place just long enough to register, then restores the
        // previous one, so the listener is added only to onViewChangedNotifier_.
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
        // Runs inside onFinishInflate right after inflation, so both ids resolve within the
        // toolbar layout just added.
        imgCart = ((BGABadgeImageView) hasViews.internalFindViewById(R.id.imgCart));
        imgShare = ((ImageView) hasViews.internalFindViewById(R.id.imgShare));
    }

}
