/*
 * Gives GoodsItemView its views: on the first onFinishInflate it inflates the vertical goods
 * layout into itself and then fills the inherited fields by id through onViewChanged. build is the
 * way to get a ready instance, since it calls onFinishInflate right after construction; bindData
 * on an instance that skipped this would meet null fields.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;

public final class GoodsItemView_ extends GoodsItemView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public GoodsItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returned as the parent type so callers use it like any GoodsItemView.
     */
    public static GoodsItemView build(Context context) {
        GoodsItemView_ instance = new GoodsItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_goods_show_vertical_layout, this);
            // Inflation must finish before this call, because onViewChanged looks the children up
            // by id in the freshly inflated layout.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides, and a mismatch surfaces where the
        // result is used.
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
        // aflJDS is a plain View field, so no cast is needed here.
        aflJDS = hasViews.internalFindViewById(R.id.aflJDS);
    }

}
