/*
 * Subclass that inflates the group-creation row layout into itself and wires the avatar, selection
 * icon and name fields. The constructor registers this view with its own notifier, and create
 * calls onFinishInflate, which inflates the layout once and fires the notifier so onViewChanged
 * looks up each view. bind must follow this, since it uses all three fields.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMChatContactsGroupCreatItemView_ extends IMChatContactsGroupCreatItemView implements HasViews, OnViewChangedListener {

    /**
     * Keeps repeated onFinishInflate calls from inflating the children again.
     */
    private boolean initialized_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public IMChatContactsGroupCreatItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Views built in code get their layout only through this explicit onFinishInflate call.
     */
    public static IMChatContactsGroupCreatItemView create(Context context) {
        IMChatContactsGroupCreatItemView_ instance = new IMChatContactsGroupCreatItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (! initialized_) {
            initialized_ = true;
            inflate(getContext(), R.layout.view_item_imchat_group_creat_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view with its own notifier only, then restores the previous notifier.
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
        avatarImage = (ImageView) hasViews.internalFindViewById(R.id.iv_im_header);
        // selectedIcon binds to iv_im_group_selected; bind drives its selected state.
        selectedIcon = (ImageView) hasViews.internalFindViewById(R.id.iv_im_group_selected);
        nameText = (TextView) hasViews.internalFindViewById(R.id.tv_im_person_name);
    }

}
