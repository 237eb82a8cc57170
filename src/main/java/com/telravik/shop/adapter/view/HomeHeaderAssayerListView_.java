/*
 * Concrete subclass of HomeHeaderAssayerListView that inflates its layout, binds every annotated
 * view field by id and then runs initViews. The constructor registers this object as a view-change
 * listener on its own notifier. Inflation fires that notifier, whether it happens through build or
 * when the framework finishes inflating the view from XML, and the notifier lands in
 * onViewChanged. Views created in code must come from build, which forces that first inflation
 * step.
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

public final class HomeHeaderAssayerListView_ extends HomeHeaderAssayerListView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when onFinishInflate is reached more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeHeaderAssayerListView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view built in code never gets onFinishInflate from the framework, so build calls it to
     * inflate the layout and bind the fields before returning.
     */
    public static HomeHeaderAssayerListView build(Context context) {
        HomeHeaderAssayerListView_ instance = new HomeHeaderAssayerListView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_home_index_header_assayer_list_layout, this);
            // Inflation has to finish before notifying, because onViewChanged looks up the child
            // views by id.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped for this view's own while registering and the previous
        // one is then restored, so the listener lands only on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // The cast is unchecked, so a mismatch between an id and its field type surfaces as a
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        allTitle = hasViews.internalFindViewById(R.id.allTitle);
        imgTitle = ((ImageView) hasViews.internalFindViewById(R.id.imgTitle));
        imgJdsLeftTop = ((ImageView) hasViews.internalFindViewById(R.id.imgJdsLeftTop));
        imgJdsRightTop = ((ImageView) hasViews.internalFindViewById(R.id.imgJdsRightTop));
        imgJdsLeftBottom = ((ImageView) hasViews.internalFindViewById(R.id.imgJdsLeftBottom));
        imgJdsRightBottom = ((ImageView) hasViews.internalFindViewById(R.id.imgJdsRightBottom));
        jdsPersionData = ((RectangleGridLayout) hasViews.internalFindViewById(R.id.jdsPersionData));
        tvJDSLeftTopTitle = ((TextView) hasViews.internalFindViewById(R.id.tvJDSLeftTopTitle));
        tvJDSLeftTopPrice = ((TextView) hasViews.internalFindViewById(R.id.tvJDSLeftTopPrice));
        tvJDSLeftTopOldPrice = ((TextView) hasViews.internalFindViewById(R.id.tvJDSLeftTopOldPrice));
        tvJDSRightTopTitle = ((TextView) hasViews.internalFindViewById(R.id.tvJDSRightTopTitle));
        tvJDSRightTopPrice = ((TextView) hasViews.internalFindViewById(R.id.tvJDSRightTopPrice));
        tvJDSRightTopOldPrice = ((TextView) hasViews.internalFindViewById(R.id.tvJDSRightTopOldPrice));
        tvJDSLeftBottomTitle = ((TextView) hasViews.internalFindViewById(R.id.tvJDSLeftBottomTitle));
        tvJDSLeftBottomPrice = ((TextView) hasViews.internalFindViewById(R.id.tvJDSLeftBottomPrice));
        tvJDSLeftBottomOldPrice = ((TextView) hasViews.internalFindViewById(R.id.tvJDSLeftBottomOldPrice));
        tvJDSRightBottomTitle = ((TextView) hasViews.internalFindViewById(R.id.tvJDSRightBottomTitle));
        tvJDSRightBottomPrice = ((TextView) hasViews.internalFindViewById(R.id.tvJDSRightBottomPrice));
        tvJDSRightBottomOldPrice = ((TextView) hasViews.internalFindViewById(R.id.tvJDSRightBottomOldPrice));

        // initViews runs last because it reads allTitle, which is only set by the lookups above.
        initViews();
    }

}
