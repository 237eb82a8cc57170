/*
 * Builds the comment list row view and attaches its child views to the fields of
 * MyCommentListItemView. The constructor registers this instance as a listener on its own
 * notifier. The first onFinishInflate inflates the row layout into this view and then fires that
 * notifier, which calls onViewChanged to look up each child by id. The fields therefore stay null
 * until inflation has run. Rows created in code should go through build, because a view
 * constructed directly never gets onFinishInflate from a layout inflater.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.telravik.shop.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCommentListItemView_
    extends MyCommentListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation happen once per instance, so calling onFinishInflate again (for example from
     * build and later from the framework) does not add a second copy of the layout's children.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyCommentListItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns the base type but always creates this subclass, and calls onFinishInflate itself so
     * the fields are filled before the caller binds any data.
     */
    public static MyCommentListItemView build(Context context) {
        MyCommentListItemView_ instance = new MyCommentListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this view as the root puts the layout's children directly inside this
            // view, which is why findViewById on this view can find them afterwards.
            inflate(getContext(), R.layout.view_item_list_my_comment, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one only for as long as
        // registerOnViewChangedListener needs it, so this instance is attached to its own
        // notifier, then restores whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // The cast is unchecked: the caller picks T, so a mismatch between the layout and the
        // field type only fails at the explicit cast in onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once, from notifyViewChanged right after inflation; an id that the inflated layout
        // lacks leaves its field null, since findViewById returns null for unknown ids.
        layout_mycomment_send = (AutoLinearLayout) hasViews.internalFindViewById(R.id.layout_mycomment_send);
        list_comment_lin_replay = (AutoLinearLayout) hasViews.internalFindViewById(R.id.list_comment_lin_replay);
        list_comment_iv_goods = (ImageView) hasViews.internalFindViewById(R.id.list_comment_iv_goods);
        list_comment_tv_title = (TextView) hasViews.internalFindViewById(R.id.list_comment_tv_title);
        list_comment_ratingbar = (XLHRatingBar) hasViews.internalFindViewById(R.id.list_comment_ratingbar);
        list_comment_ratingbar_add = (XLHRatingBar) hasViews.internalFindViewById(R.id.list_comment_ratingbar_add);
        list_comment_tv_order = (TextView) hasViews.internalFindViewById(R.id.list_comment_tv_order);
        list_comment_tv_addtime = (TextView) hasViews.internalFindViewById(R.id.list_comment_tv_addtime);
        list_comment_tv_body = (TextView) hasViews.internalFindViewById(R.id.list_comment_tv_body);
        list_comment_tv_body_replys = (TextView) hasViews.internalFindViewById(R.id.list_comment_tv_body_replys);
        list_comment_img = (ImageView) hasViews.internalFindViewById(R.id.list_comment_img);
        list_comment_replys_img = (ImageView) hasViews.internalFindViewById(R.id.list_comment_replys_img);
        list_comment_add_btn = (Button) hasViews.internalFindViewById(R.id.list_comment_add_btn);
        lin_comment_add = (AutoRelativeLayout) hasViews.internalFindViewById(R.id.lin_comment_add);
    }

}
