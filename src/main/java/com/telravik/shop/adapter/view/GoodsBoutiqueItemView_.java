/*
 * Makes the boutique row usable: it inflates the vertical goods layout into itself, looks up each
 * child by id and stores it in the inherited view fields, so that bindData finds them set. Use
 * build to get an inflated instance; the plain constructor only registers for view lookup, and the
 * fields stay null until onFinishInflate has run.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;

public final class GoodsBoutiqueItemView_ extends GoodsBoutiqueItemView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate call so later calls skip inflation and lookup but still
     * reach super.
     */
    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public GoodsBoutiqueItemView_(Context context) {
        super(context);
        init_();
    }

    public static GoodsBoutiqueItemView build(Context context) {
        GoodsBoutiqueItemView_ instance = new GoodsBoutiqueItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_goods_show_vertical_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The listener is registered on this view's own notifier by swapping it in as the current
        // one and then putting the previous one back, so other views being set up are not
        // affected.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        icon = ((ImageView) hasViews.internalFindViewById(R.id.icon));
        iconTips = ((ImageView) hasViews.internalFindViewById(R.id.iconTips));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        desc = ((TextView) hasViews.internalFindViewById(R.id.desc));
        money_shop = ((TextView) hasViews.internalFindViewById(R.id.money_shop));
        money_old = ((TextView) hasViews.internalFindViewById(R.id.money_old));
        money_old_tip = ((TextView) hasViews.internalFindViewById(R.id.money_old_tip));
        tvJDSName = ((TextView) hasViews.internalFindViewById(R.id.tvJDSName));
        aflJDS = hasViews.internalFindViewById(R.id.aflJDS);
    }

}
