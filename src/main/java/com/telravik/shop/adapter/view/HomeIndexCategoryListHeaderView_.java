/*
 * Subclass that inflates the header layout into itself and fills the parent's @ViewById fields.
 * The constructor registers this instance with its own notifier. create then calls
 * onFinishInflate, which inflates the layout once and fires the notifier, and that makes
 * onViewChanged look up each view by id. The parent's bind must run only after this, because every
 * field it touches is null until then.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.CheckBox;

import com.telravik.shop.R;
import com.telravik.shop.view.RectangleGridLayout;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeIndexCategoryListHeaderView_ extends HomeIndexCategoryListHeaderView implements HasViews, OnViewChangedListener {

    /**
     * Keeps a second onFinishInflate call from inflating the children again.
     */
    private boolean initialized_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeIndexCategoryListHeaderView_(Context context) {
        super(context);

        init_();

    }

    /**
     * Factory for views built in code: without the explicit onFinishInflate call the view would
     * have no children and null fields.
     */
    public static HomeIndexCategoryListHeaderView create(Context context) {
        HomeIndexCategoryListHeaderView_ instance = new HomeIndexCategoryListHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized_) {
            initialized_ = true;
            inflate(getContext(), R.layout.view_header_index_category_list_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The super call runs every time, even when the guard skips inflating.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier just long enough to register this view as its
        // listener, then restores the previous notifier so other views being built are not
        // affected.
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
        categoryLayout = (RectangleGridLayout) hasViews.internalFindViewById(R.id.categoryLayout);
        categoryMoreLayout = (RectangleGridLayout) hasViews.internalFindViewById(R.id.categoryMoreLayout);
        zhLayout = (AutoLinearLayout) hasViews.internalFindViewById(R.id.zhLayout);
        xlLayout = (AutoLinearLayout) hasViews.internalFindViewById(R.id.xlLayout);
        jgLayout = (AutoLinearLayout) hasViews.internalFindViewById(R.id.jgLayout);
        zhCheckBox = (CheckBox) hasViews.internalFindViewById(R.id.zhCheckBox);
        xlCheckBox = (CheckBox) hasViews.internalFindViewById(R.id.xlCheckBox);
        jgTvCheckBox = (CheckBox) hasViews.internalFindViewById(R.id.jgTvCheckBox);
        jgCheckBox = (CheckBox) hasViews.internalFindViewById(R.id.jgCheckBox);
        // Here the field name and the id differ: moreCheckBox binds to R.id.cbMore.
        moreCheckBox = (CheckBox) hasViews.internalFindViewById(R.id.cbMore);
    }

}
