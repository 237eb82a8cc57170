/*
 * Completes the seller row view: it inflates the item layout and fills the annotated view fields
 * before bindData can use them. The constructor registers the instance as a listener on its own
 * notifier. onFinishInflate inflates the layout once and fires that notifier, which calls
 * onViewChanged to look up each child by id. The fields stay null until that has happened, so
 * bindData must only run after onFinishInflate.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfessorDetailSellersListItemView_
        extends ProfessorDetailSellersListItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when onFinishInflate is reached both from build
     * and from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfessorDetailSellersListItemView_(Context context) {
        super(context);
        init_();
    }

    public static ProfessorDetailSellersListItemView build(Context context) {
        ProfessorDetailSellersListItemView_ instance = new ProfessorDetailSellersListItemView_(context);
        // A view created in code gets no inflate-finished callback from the framework, so build
        // calls onFinishInflate itself to inflate and bind the children.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_detail_professor, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The instance's notifier is swapped in only while registering, so the registration lands
        // on it, and the previous notifier is restored for other views.
        OnViewChangedNotifier previousNotifier_ =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // The cast is unchecked; the caller's assignment decides the type, so a mismatch surfaces
        // as a ClassCastException where the result is used.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every annotated field is looked up by an id of the same name in the inflated layout.
        listview_image = (ImageView) hasViews.internalFindViewById(R.id.listview_image);
        store_name = (TextView) hasViews.internalFindViewById(R.id.store_name);
        sale_count = (TextView) hasViews.internalFindViewById(R.id.sale_count);
        enter_shop = (TextView) hasViews.internalFindViewById(R.id.enter_shop);
        all_jds_detail_goods = (AutoLinearLayout) hasViews.internalFindViewById(R.id.all_jds_detail_goods);
        arl_jds_detail_goods_one = (AutoRelativeLayout) hasViews.internalFindViewById(R.id.arl_jds_detail_goods_one);
        arl_jds_detail_goods_two = (AutoRelativeLayout) hasViews.internalFindViewById(R.id.arl_jds_detail_goods_two);
        arl_jds_detail_goods_three = (AutoRelativeLayout) hasViews.internalFindViewById(R.id.arl_jds_detail_goods_three);
        jds_detail_grid_image_one = (ImageView) hasViews.internalFindViewById(R.id.jds_detail_grid_image_one);
        jds_detail_grid_image_two = (ImageView) hasViews.internalFindViewById(R.id.jds_detail_grid_image_two);
        jds_detail_grid_image_three = (ImageView) hasViews.internalFindViewById(R.id.jds_detail_grid_image_three);
        jds_grid_item_text_one = (TextView) hasViews.internalFindViewById(R.id.jds_grid_item_text_one);
        jds_grid_item_text_two = (TextView) hasViews.internalFindViewById(R.id.jds_grid_item_text_two);
        jds_grid_item_text_three = (TextView) hasViews.internalFindViewById(R.id.jds_grid_item_text_three);
    }

}
