/*
 * Inflates item_jds_list into this view and binds an image view and four text views to the
 * inherited professor_head, professor_name, professor_id, count_tj and professor_des fields. The
 * constructor registers the view with its private notifier. onFinishInflate, from build or XML,
 * inflates once and fires that notifier, which calls onViewChanged.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfessorListItemView_
    extends ProfessorListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Once set it is never cleared, so repeat onFinishInflate calls skip inflation and binding.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfessorListItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view made in code gets no onFinishInflate from the framework, so build calls it and
     * returns a view with all five lookups done.
     */
    public static ProfessorListItemView build(Context context) {
        ProfessorListItemView_ instance = new ProfessorListItemView_(context);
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
            inflate(getContext(), R.layout.item_jds_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast; T comes from the caller, so the explicit casts in onViewChanged decide
        // the expected types.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        professor_head = ((ImageView) hasViews.internalFindViewById(R.id.professor_head));
        professor_name = ((TextView) hasViews.internalFindViewById(R.id.professor_name));
        professor_id = ((TextView) hasViews.internalFindViewById(R.id.professor_id));
        count_tj = ((TextView) hasViews.internalFindViewById(R.id.count_tj));
        professor_des = ((TextView) hasViews.internalFindViewById(R.id.professor_des));
    }

}
