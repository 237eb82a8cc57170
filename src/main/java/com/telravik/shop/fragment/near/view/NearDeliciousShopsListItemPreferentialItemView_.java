/*
 * Subclass that does the injection for the preferential-item row. The constructor runs init_,
 * which creates the presenter and registers this view as a view-changed listener on its own
 * notifier. build then calls onFinishInflate, which inflates the layout into the view, notifies
 * that notifier, and so runs onViewChanged to look up the two child views. That means bind can
 * only be used after build returns.
 */
package com.telravik.shop.fragment.near.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.f.DataPresenter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NearDeliciousShopsListItemPreferentialItemView_
        extends NearDeliciousShopsListItemPreferentialItemView
        implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate so that a second call, from build and again from the
     * framework, does not inflate the layout twice.
     */
    private boolean viewInjected_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NearDeliciousShopsListItemPreferentialItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view created in code is never inflated by the
     * framework.
     */
    public static NearDeliciousShopsListItemPreferentialItemView build(Context context) {
        NearDeliciousShopsListItemPreferentialItemView_ instance = new NearDeliciousShopsListItemPreferentialItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!viewInjected_) {
            viewInjected_ = true;
            inflate(getContext(), com.telravik.shop.R.layout.view_item_near_delicious_shop_list_content_preferential_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier for the global one so that the registration below attaches
        // to it, then puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        presenter = new DataPresenter(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once, after inflation, so these lookups find the children of the layout just
        // inflated.
        titleText = ((TextView) hasViews.internalFindViewById(com.telravik.shop.R.id.tvProduct));
        typeImage = ((ImageView) hasViews.internalFindViewById(com.telravik.shop.R.id.ivType));
    }

}
