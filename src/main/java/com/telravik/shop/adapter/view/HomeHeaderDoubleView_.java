/*
 * Inflates view_home_index_header_activity_type_grid_layout into this view and binds an image,
 * three text views and a RectangleGridLayout to inherited fields. Registration happens in the
 * constructor through init_. Binding happens in onViewChanged, which the notifier calls from
 * onFinishInflate right after inflation and before the parent's onFinishInflate runs.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.view.RectangleGridLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderDoubleView_
    extends HomeHeaderDoubleView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeHeaderDoubleView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns the parent type, but the instance is already inflated and bound, since
     * onFinishInflate is called here for views created in code.
     */
    public static HomeHeaderDoubleView build(Context context) {
        HomeHeaderDoubleView_ instance = new HomeHeaderDoubleView_(context);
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
            inflate(getContext(), R.layout.view_home_index_header_activity_type_grid_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this view's one so that
        // registerOnViewChangedListener adds this view to it; restoring the previous one leaves
        // the registration target for any other view unchanged.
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
        imgTitle = ((ImageView) hasViews.internalFindViewById(R.id.imgTitle));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvMore = ((TextView) hasViews.internalFindViewById(R.id.tvMore));
        tvMoreTips = ((TextView) hasViews.internalFindViewById(R.id.tvMoreTips));
        gridLayout = ((RectangleGridLayout) hasViews.internalFindViewById(R.id.gridLayout));
    }

}
