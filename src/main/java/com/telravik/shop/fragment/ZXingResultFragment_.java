/*
 * Subclass of ZXingResultFragment that copies the "text" argument into the field text, inflates
 * the result layout when the parent supplies no view, and binds the toolbar, the result text view
 * and the copy button. The builder stores text in an arguments Bundle, and onCreate copies it into
 * the field before super.onCreate runs. onCreate registers the fragment with its own notifier.
 * onViewCreated fires that notifier, so onViewChanged looks up the views, wires the copy button's
 * click to btnCopy() and calls initViews. onDestroyView drops every view reference.
 */
package com.telravik.shop.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Registers this fragment with activityrouter under the route name "zxing_result".
 */
@Router("zxing_result")
public final class ZXingResultFragment_
    extends ZXingResultFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by the builder's text() and injectFragmentArguments_; both sides must use
     * the same key or the value never reaches the field.
     */
    public final static String TEXT_ARG = "text";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The temporary swap makes init_'s registerOnViewChangedListener attach to this fragment's
        // notifier; the previous notifier is put back after super.onCreate, so an outer notifier
        // keeps its own listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so text already holds the argument when the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent is kept; the default layout is inflated only when the
        // parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_zxing_result_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With contentView_ null, internalFindViewById returns null until the next onCreateView.
        contentView_ = null;
        toolbar = null;
        tvResult = null;
        btnCopy = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying only after the view exists means every lookup in onViewChanged searches the
        // inflated hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ZXingResultFragment_.FragmentBuilder_ builder() {
        return new ZXingResultFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvResult = ((TextView) hasViews.internalFindViewById(R.id.tvResult));
        btnCopy = ((Button) hasViews.internalFindViewById(R.id.btnCopy));
        {
            // If the layout has no btnCopy view, the lookup gives null and the click listener is
            // simply not set, instead of throwing.
            View view_btnCopy = hasViews.internalFindViewById(R.id.btnCopy);
            if (view_btnCopy!= null) {
                view_btnCopy.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        btnCopy();
                    }

                }
                );
            }
        }
        // initViews runs last, so it sees all three fields already bound.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Null arguments or a missing key leave text unchanged; a key stored with a null value
            // still sets text to null.
            if (args_.containsKey(TEXT_ARG)) {
                text = args_.getString(TEXT_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ZXingResultFragment_.FragmentBuilder_, ZXingResultFragment>
    {


        @Override
        public ZXingResultFragment build() {
            ZXingResultFragment_ fragment_ = new ZXingResultFragment_();
            // The builder's args Bundle becomes the fragment's arguments, carrying whatever text()
            // put into it.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ZXingResultFragment_.FragmentBuilder_ text(String text) {
            args.putString(TEXT_ARG, text);
            return this;
        }

    }

}
