/*
 * Subclass that inflates the nearby-shop layout into itself and wires the parent's view fields.
 * The constructor registers this view with its own notifier, and create calls onFinishInflate,
 * which inflates the layout once and fires that notifier so onViewChanged can look up the four
 * views. bind must not run before this, because the fields are null until then.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeNearListItemView_ extends HomeNearListItemView implements HasViews, OnViewChangedListener {

    /**
     * Stops repeated onFinishInflate calls from adding the layout's children twice.
     */
    private boolean initialized_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeNearListItemView_(Context context) {
        super(context);

        init_();
    }

    /**
     * Views built in code need this explicit onFinishInflate call; otherwise they have no
     * children.
     */
    public static HomeNearListItemView create(Context context) {
        HomeNearListItemView_ instance = new HomeNearListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (! initialized_) {
            initialized_ = true;
            inflate(getContext(), R.layout.view_item_home_near_list_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view with its own notifier only, then puts the previous notifier back.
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
        // Field names differ from the layout ids: shopImage is imgShop, nameText is tvShopName,
        // descText is tvShopDes and distanceText is tvShopDis.
        shopImage = (ImageView) hasViews.internalFindViewById(R.id.imgShop);
        nameText = (TextView) hasViews.internalFindViewById(R.id.tvShopName);
        descText = (TextView) hasViews.internalFindViewById(R.id.tvShopDes);
        distanceText = (TextView) hasViews.internalFindViewById(R.id.tvShopDis);
    }

}
