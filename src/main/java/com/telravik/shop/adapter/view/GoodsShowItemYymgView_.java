/*
 * Concrete form of GoodsShowItemYymgView that inflates the horizontal layout and binds its child
 * views. Construction registers the instance with its own notifier. build then calls
 * onFinishInflate, which inflates once and has the notifier call onViewChanged to look up each
 * child id. The fields filled here are the ones declared in GoodsShowItemView, so the inherited
 * bindData finds them ready.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsShowItemYymgView_ extends GoodsShowItemYymgView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation of the same layout if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoodsShowItemYymgView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The returned view is already inflated and wired; calling the constructor alone would leave
     * the child fields null.
     */
    public static GoodsShowItemYymgView build(Context context) {
        GoodsShowItemYymgView_ instance = new GoodsShowItemYymgView_(context);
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
        // The static registration goes to whichever notifier is current, so this view's notifier
        // is installed briefly and the previous one restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Each id must exist in the layout; findViewById returns null for a missing one, which
     * bindData would then dereference.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvDesc = ((TextView) hasViews.internalFindViewById(R.id.tvDesc));
        tvPrice = ((TextView) hasViews.internalFindViewById(R.id.tvPrice));
        tvCPrice = ((TextView) hasViews.internalFindViewById(R.id.tvCPrice));
        tvJDSName = ((TextView) hasViews.internalFindViewById(R.id.tvJDSName));
        aflJDS = hasViews.internalFindViewById(R.id.aflJDS);
        imgTitle = ((ImageView) hasViews.internalFindViewById(R.id.imgTitle));
        btnBuy = hasViews.internalFindViewById(R.id.btnBuy);
    }

}
