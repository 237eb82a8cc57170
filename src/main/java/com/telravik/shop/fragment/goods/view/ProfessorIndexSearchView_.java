/*
 * Generated companion that builds the search view, inflates its layout once and binds the EditText
 * before the search listener is installed. Construction registers this instance with its own
 * notifier. Inflation then notifies that notifier, and onViewChanged looks up the field and calls
 * setupSearchListener.
 */
package com.telravik.shop.fragment.goods.view;

import android.content.Context;
import android.widget.EditText;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfessorIndexSearchView_
        extends ProfessorIndexSearchView
        implements HasViews, OnViewChangedListener {

    /**
     * Makes repeated onFinishInflate calls inflate the layout and notify listeners only once.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewNotifier
            = new OnViewChangedNotifier();

    public ProfessorIndexSearchView_(Context context) {
        super(context);
        registerNotifier();
    }

    /**
     * The constructor alone does not inflate anything; build calls onFinishInflate so the returned
     * view has its layout and bound field.
     */
    public static ProfessorIndexSearchView build(Context context) {
        ProfessorIndexSearchView_ instance = new ProfessorIndexSearchView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_professor_index_search, this);
            viewNotifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void registerNotifier() {
        // Swaps in this view's notifier just long enough to register the listener, then restores
        // the previous notifier so other registrations are left as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchInput = ((EditText) hasViews.internalFindViewById(R.id.et_search_jds));
        setupSearchListener();
    }

}
