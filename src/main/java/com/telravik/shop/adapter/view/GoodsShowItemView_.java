/*
 * Concrete view that inflates the horizontal goods layout into itself and fills the @ViewById
 * fields of GoodsShowItemView. The constructor registers this instance with its own
 * OnViewChangedNotifier. Inflating then notifies that notifier, which calls onViewChanged to look
 * up each child by id. build creates the view and calls onFinishInflate at once, because a view
 * made in code is never inflated from XML. The alreadyInflated_ flag keeps the layout from being
 * added a second time.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsShowItemView_ extends GoodsShowItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Becomes true on the first onFinishInflate, so later calls skip inflation and notification
     * and only reach the superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoodsShowItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this instead of the constructor: without the onFinishInflate call the child fields stay
     * null and bindData fails.
     */
    public static GoodsShowItemView build(Context context) {
        GoodsShowItemView_ instance = new GoodsShowItemView_(context);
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
        // The instance's own notifier is swapped in only while registering and the previous one is
        // then restored, so this listener lands in this view's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong view type only fails at the explicit casts in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once, right after inflation. Every field must be set here before bindData, which
        // uses them without null checks.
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
