/*
 * Inflates the horizontal goods layout into the pre-sale row and assigns the inherited views by
 * id: title, description, prices, JDS parts, title image and buy button. build constructs, then
 * calls onFinishInflate so the fields are set before any bindData; the constructor alone only
 * registers this view as the listener that receives the lookup.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;

public final class GoodsShowItemJpysView_ extends GoodsShowItemJpysView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Makes repeated onFinishInflate calls skip inflation and lookup while still calling super.
     */
    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public GoodsShowItemJpysView_(Context context) {
        super(context);
        init_();
    }

    public static GoodsShowItemJpysView build(Context context) {
        GoodsShowItemJpysView_ instance = new GoodsShowItemJpysView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_goods_show_horizontal_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier that was current; restoring it after registering
        // keeps this view's registration on its own notifier only.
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
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvDesc = ((TextView) hasViews.internalFindViewById(R.id.tvDesc));
        tvPrice = ((TextView) hasViews.internalFindViewById(R.id.tvPrice));
        tvCPrice = ((TextView) hasViews.internalFindViewById(R.id.tvCPrice));
        tvJDSName = ((TextView) hasViews.internalFindViewById(R.id.tvJDSName));
        aflJDS = hasViews.internalFindViewById(R.id.aflJDS);
        imgTitle = ((ImageView) hasViews.internalFindViewById(R.id.imgTitle));
        // btnBuy and aflJDS take the result without a cast, so their declared types must match the
        // views in the layout.
        btnBuy = hasViews.internalFindViewById(R.id.btnBuy);
    }

}
