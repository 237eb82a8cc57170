/*
 * Subclass of MainCarOldFragment that fills its view fields and string arguments before the base
 * code uses them. onCreate installs this instance's notifier, registers the fragment as a listener
 * and copies the detail, param and url arguments into fields. onViewCreated then fires the
 * notifier, whose callback onViewChanged looks up the eight views in contentView_ and calls
 * init(). onDestroyView clears contentView_ and those view fields, so lookups return null until
 * the next onCreateView. FragmentBuilder_ writes the same three keys into a Bundle and hands it to
 * a new instance as its arguments.
 */
package com.telravik.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixririx.libs.views.ptr.ogow.ScrollPtrFrameLayout;
import com.telravik.shop.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainCarOldFragment_
    extends MainCarOldFragment
    implements HasViews, OnViewChangedListener
{

    public final static String DETAIL_ARG = "detail";
    public final static String PARAM_ARG = "param";
    public final static String URL_ARG = "url";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps in this instance's notifier so that the registration inside init_
        // attaches to it. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the argument fields are already set when the base
        // class's onCreate runs.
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
        // A non-null view from the base class wins. Only when it returns null is
        // detail_goods_activity2 inflated, with attachToRoot false so the fragment manager
        // attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.detail_goods_activity2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // View fields are nulled so the destroyed view hierarchy is not held while the fragment
        // instance outlives it.
        mLayoutPtr = null;
        mBackButton = null;
        mTextView = null;
        mShareButton = null;
        textTake = null;
        mWebView = null;
        rl_search = null;
        img_search = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainCarOldFragment_.FragmentBuilder_ builder() {
        return new MainCarOldFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById, so an id absent from the layout leaves
        // its field null. init() runs only after all eight fields are assigned.
        mLayoutPtr = ((ScrollPtrFrameLayout) hasViews.internalFindViewById(R.id.layout_ptr));
        mBackButton = ((ImageButton) hasViews.internalFindViewById(R.id.btnBack));
        mTextView = ((TextView) hasViews.internalFindViewById(R.id.t_service));
        mShareButton = ((ImageButton) hasViews.internalFindViewById(R.id.share));
        textTake = ((TextView) hasViews.internalFindViewById(R.id.textTake));
        mWebView = ((WebView) hasViews.internalFindViewById(R.id.index_webview));
        rl_search = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_search));
        img_search = ((ImageView) hasViews.internalFindViewById(R.id.img_search));
        init();
    }

    /**
     * A key absent from the arguments leaves its field at its current value instead of setting it
     * to null. A null Bundle skips all three.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(DETAIL_ARG)) {
                detail = args_.getString(DETAIL_ARG);
            }
            if (args_.containsKey(PARAM_ARG)) {
                param = args_.getString(PARAM_ARG);
            }
            if (args_.containsKey(URL_ARG)) {
                url = args_.getString(URL_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MainCarOldFragment_.FragmentBuilder_, MainCarOldFragment>
    {


        @Override
        public MainCarOldFragment build() {
            MainCarOldFragment_ fragment_ = new MainCarOldFragment_();
            // args is the Bundle filled by the detail, param and url calls. Calling none of them
            // still gives a fragment whose arguments are an empty Bundle.
            fragment_.setArguments(args);
            return fragment_;
        }

        public MainCarOldFragment_.FragmentBuilder_ detail(String detail) {
            args.putString(DETAIL_ARG, detail);
            return this;
        }

        public MainCarOldFragment_.FragmentBuilder_ param(String param) {
            args.putString(PARAM_ARG, param);
            return this;
        }

        public MainCarOldFragment_.FragmentBuilder_ url(String url) {
            args.putString(URL_ARG, url);
            return this;
        }

    }

}
