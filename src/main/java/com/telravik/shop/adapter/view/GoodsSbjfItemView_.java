/*
 * Builds a home clearance goods item in code. build calls onFinishInflate, which inflates
 * R.layout.view_item_home_clearence_layout into this view once and then notifies the listener, so
 * onViewChanged fills the inherited title, price, buy and image fields. init_ registers that
 * listener in the constructor, so it is in place before the notification fires.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsSbjfItemView_
    extends GoodsSbjfItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoodsSbjfItemView_(Context context) {
        super(context);
        init_();
    }

    public static GoodsSbjfItemView build(Context context) {
        GoodsSbjfItemView_ instance = new GoodsSbjfItemView_(context);
        // Views created with new get no inflater callback, so inflation and binding are triggered
        // here.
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
            inflate(getContext(), R.layout.view_item_home_clearence_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers on this view's notifier by making it current for a moment, then restores the
        // earlier notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // The cast to T is unchecked, so a type mismatch appears only where the result is used.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups run on the freshly inflated children; btnBuy is bound as a TextView, so the
        // layout's view with that id must be one.
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvPrice = ((TextView) hasViews.internalFindViewById(R.id.tvPrice));
        btnBuy = ((TextView) hasViews.internalFindViewById(R.id.btnBuy));
        imgTitle = ((ImageView) hasViews.internalFindViewById(R.id.imgTitle));
        iconTips = ((ImageView) hasViews.internalFindViewById(R.id.iconTips));
    }

}
