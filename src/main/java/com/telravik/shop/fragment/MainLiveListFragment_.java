/*
 * Subclass of MainLiveListFragment, registered under the "live_list" router path, that injects its
 * views, arguments and back-button click before the base init() runs. onCreate installs this
 * instance's notifier, registers the fragment and copies url_2, param and detail from the
 * arguments. onViewCreated fires the notifier, so onViewChanged binds rlayoutCarNum, live_start
 * and pullToRefreshWebView, wires imgBack to imgBack() and calls init(). onDestroyView drops the
 * content view and the three view fields. FragmentBuilder_ stores the same three keys as strings
 * for build().
 */
package com.telravik.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.telravik.shop.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router("live_list")
public final class MainLiveListFragment_
    extends MainLiveListFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public static final String URL_2_ARG = "url_2";
    public static final String PARAM_ARG = "param";
    public static final String DETAIL_ARG = "detail";
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept and restored after super.onCreate. This limits this
        // instance's notifier to the listener registration inside init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // The return type T is inferred from the caller's target type, so a mismatched field type
        // fails with ClassCastException at the caller rather than here.
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // activity_live_room_list is inflated only when the base class provides no view of its
            // own.
            contentView_ = inflater.inflate(R.layout.activity_live_room_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        rlayoutCarNum = null;
        // Clearing the view fields keeps the destroyed views from being reachable through this
        // fragment until onViewChanged assigns them again.
        live_start = null;
        pullToRefreshWebView = null;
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

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // rlayoutCarNum is assigned without a cast, relying on inference from the field's declared
        // type.
        rlayoutCarNum = hasViews.internalFindViewById(R.id.rlayoutCarNum);
        live_start = ((TextView) hasViews.internalFindViewById(R.id.live_start));
        pullToRefreshWebView = ((PullToRefreshWebView) hasViews.internalFindViewById(R.id.live_webview));
        View view_imgBack = hasViews.internalFindViewById(R.id.imgBack);
        // imgBack is optional: if the layout has no such view, no click listener is set and init()
        // still runs.
        if (view_imgBack != null) {
            view_imgBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The qualified this calls the fragment's imgBack(), not a method of the
                    // anonymous listener.
                    MainLiveListFragment_.this.imgBack();
                }

            }
            );
        }
        init();
    }

    /**
     * A missing key keeps the field's prior value. A null Bundle skips all three.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(URL_2_ARG)) {
                url_2 = args_.getString(URL_2_ARG);
            }
            if (args_.containsKey(PARAM_ARG)) {
                param = args_.getString(PARAM_ARG);
            }
            if (args_.containsKey(DETAIL_ARG)) {
                detail = args_.getString(DETAIL_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MainLiveListFragment>
    {

        @Override
        public MainLiveListFragment build() {
            MainLiveListFragment_ fragment_ = new MainLiveListFragment_();
            // args holds the strings set through url_2, param and detail. It is read back by
            // injectFragmentArguments_ when the fragment is created.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ url_2(String url_2) {
            args.putString(URL_2_ARG, url_2);
            return this;
        }

        public FragmentBuilder_ param(String param) {
            args.putString(PARAM_ARG, param);
            return this;
        }

        public FragmentBuilder_ detail(String detail) {
            args.putString(DETAIL_ARG, detail);
            return this;
        }

    }

}
