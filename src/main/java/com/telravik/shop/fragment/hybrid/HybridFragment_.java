/*
 * Subclass of HybridFragment that fills type and isTabFragment from its arguments, gets a
 * HybridBridge, and inflates the hybrid layout when the parent supplies no view. It binds two
 * toolbars, the refresh layout, the title, the web view and the content frame. The builder's
 * Bundle is read in onCreate before super.onCreate, and hybridBridge is fetched in the same step.
 * After onViewCreated the notifier calls onViewChanged, which binds every view and then calls
 * initViews. onDestroyView clears those references again.
 */
package com.telravik.shop.fragment.hybrid;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvera.webviewjavascriptbridge.webview.ScrollX5WebView;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import zhan.transparent.widget.TransparentToolBar;

/**
 * The route "hybrid" declares isTabFragment as a boolean parameter, matching the getBoolean read
 * of IS_TAB_FRAGMENT_ARG below.
 */
@Router(value = {"hybrid"}, stringParams = {"goods_id"}, booleanParams = {"isTabFragment"})
public final class HybridFragment_
    extends HybridFragment
    implements HasViews, OnViewChangedListener
{

    // Bundle keys shared by the builder setters and injectFragmentArguments_.
    public final static String TYPE_ARG = "type";
    public final static String IS_TAB_FRAGMENT_ARG = "isTabFragment";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register this fragment on its own notifier; the previous notifier
        // is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so type, isTabFragment and hybridBridge are already
        // set when the parent's onCreate runs.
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
        // A view returned by the parent takes precedence; fragment_hybrid_layout is inflated only
        // when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager attaches the returned view.
            contentView_ = inflater.inflate(R.layout.fragment_hybrid_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, internalFindViewById returns null and all six view fields are null until the
        // view is created again.
        contentView_ = null;
        normalToolbar = null;
        transToolbar = null;
        srlf = null;
        title = null;
        webView = null;
        fl_content = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // getActivity() serves as the context; onCreate runs after the fragment is attached, so an
        // activity is available.
        hybridBridge = HybridBridge_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only once the hierarchy exists, so each lookup finds its view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HybridFragment_.FragmentBuilder_ builder() {
        return new HybridFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        normalToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.normalToolbar));
        transToolbar = ((TransparentToolBar) hasViews.internalFindViewById(R.id.transToolbar));
        srlf = ((SwipeRefreshLayoutFinal) hasViews.internalFindViewById(R.id.srlf));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        webView = ((ScrollX5WebView) hasViews.internalFindViewById(R.id.webView));
        fl_content = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_content));
        // initViews runs after all six fields are assigned.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Null arguments or missing keys leave the fields at their existing values; getBoolean
        // returns false if the stored value is not a boolean.
        if (args_!= null) {
            if (args_.containsKey(TYPE_ARG)) {
                type = args_.getString(TYPE_ARG);
            }
            if (args_.containsKey(IS_TAB_FRAGMENT_ARG)) {
                isTabFragment = args_.getBoolean(IS_TAB_FRAGMENT_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<HybridFragment_.FragmentBuilder_, HybridFragment>
    {


        @Override
        public HybridFragment build() {
            HybridFragment_ fragment_ = new HybridFragment_();
            // The builder's args Bundle becomes the fragment's arguments, holding whatever type()
            // and isTabFragment() stored.
            fragment_.setArguments(args);
            return fragment_;
        }

        public HybridFragment_.FragmentBuilder_ type(String type) {
            args.putString(TYPE_ARG, type);
            return this;
        }

        public HybridFragment_.FragmentBuilder_ isTabFragment(boolean isTabFragment) {
            // Stored as a boolean so that getBoolean in injectFragmentArguments_ reads it back
            // unchanged.
            args.putBoolean(IS_TAB_FRAGMENT_ARG, isTabFragment);
            return this;
        }

    }

}
