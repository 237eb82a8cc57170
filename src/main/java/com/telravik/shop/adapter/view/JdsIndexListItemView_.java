/*
 * Inflates item_professor_index_jds_list into this view and binds a SimpleDraweeView and two text
 * views to inherited fields. The constructor registers the view with its own notifier.
 * onFinishInflate, from build or from XML, inflates the layout once and fires that notifier so
 * onViewChanged resolves the children by id.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JdsIndexListItemView_
    extends JdsIndexListItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public JdsIndexListItemView_(Context context) {
        super(context);
        init_();
    }

    public static JdsIndexListItemView build(Context context) {
        JdsIndexListItemView_ instance = new JdsIndexListItemView_(context);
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
            // Attaching to this as root makes the inflated views searchable by the findViewById
            // calls below.
            inflate(getContext(), R.layout.item_professor_index_jds_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the static current one just long enough to register on it,
        // then puts the earlier one back.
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
        // jds_head must be a SimpleDraweeView or a subclass in the layout; otherwise this cast
        // throws ClassCastException.
        jds_head = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.jds_head));
        jds_id = ((TextView) hasViews.internalFindViewById(R.id.jds_id));
        jds_name = ((TextView) hasViews.internalFindViewById(R.id.jds_name));
    }

}
