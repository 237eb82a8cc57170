/*
 * Subclass that inflates the image-with-sort layout, binds each view field by id and then runs
 * initViews. build creates the view in code and calls onFinishInflate directly, because a view
 * constructed this way is not inflated from XML by the framework. The registered notifier then
 * calls onViewChanged, so every field is set before initViews attaches the click and
 * checked-change listeners.
 */
package com.telravik.shop.fragment.goods.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsLinearShowHeaderImageWithSortView_
    extends GoodsLinearShowHeaderImageWithSortView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoodsLinearShowHeaderImageWithSortView_(Context context) {
        super(context);
        init_();
    }

    public static GoodsLinearShowHeaderImageWithSortView build(Context context) {
        GoodsLinearShowHeaderImageWithSortView_ instance = new GoodsLinearShowHeaderImageWithSortView_(context);
        instance .onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes repeated onFinishInflate calls skip inflation, so the layout is not added
        // twice and listeners are not attached again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_header_goods_linear_show_image_with_sort_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast to the type the caller expects; the explicit casts in onViewChanged throw
        // ClassCastException if a layout id names a different widget type.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imgTitle = ((ImageView) hasViews.internalFindViewById(R.id.imgTitle));
        zhLayout = hasViews.internalFindViewById(R.id.zhLayout);
        xlLayout = hasViews.internalFindViewById(R.id.xlLayout);
        jgLayout = hasViews.internalFindViewById(R.id.jgLayout);
        zhCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.zhCheckBox));
        xlCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.xlCheckBox));
        jgCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.jgCheckBox));
        initViews();
    }

}
