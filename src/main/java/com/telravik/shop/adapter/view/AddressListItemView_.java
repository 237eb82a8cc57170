/*
 * Builds an address list row in code. build constructs the view and calls onFinishInflate itself,
 * which inflates R.layout.item_query_address_list into this view once. Through the notifier
 * registered in init_, it then runs onViewChanged, which looks up the row's child views and stores
 * them in the inherited fields. init_ runs in the constructor, so the listener is in place before
 * onFinishInflate fires; without that registration the fields would stay unset.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressListItemView_
    extends AddressListItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddressListItemView_(Context context) {
        super(context);
        init_();
    }

    public static AddressListItemView build(Context context) {
        AddressListItemView_ instance = new AddressListItemView_(context);
        // Views created with new get no onFinishInflate from an inflater, so it is called here to
        // load the layout and bind the fields.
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
            inflate(getContext(), R.layout.item_query_address_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this view's notifier the current one so the static register call
        // attaches to it, then restores the previous notifier for any outer view that is still
        // registering.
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
        Listitem_name = ((TextView) hasViews.internalFindViewById(R.id.Listitem_name));
        Listitem_phone = ((TextView) hasViews.internalFindViewById(R.id.Listitem_phone));
        Listitem_address_show = ((TextView) hasViews.internalFindViewById(R.id.Listitem_address_show));
        Listitem_code = ((TextView) hasViews.internalFindViewById(R.id.Listitem_code));
        normal_address_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.normal_address_layout));
    }

}
