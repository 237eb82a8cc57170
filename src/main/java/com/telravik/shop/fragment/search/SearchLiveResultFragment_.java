/*
 * Binds SearchLiveResultFragment to its views and arguments and loads its search results. onCreate
 * registers the fragment as a view-change listener and reads the title argument. onCreateView
 * inflates the layout unless the parent supplies a view. onViewCreated then triggers
 * onViewChanged, which binds every view by id and calls initViews. The search model loads on a
 * background thread with a query of the form key=<title>&page=<currentPage+1>.
 * updateSearchResultFromServer pairs that load with a load-model action that refreshes the list or
 * shows an error toast. viewDestroyed_ is shared between the lifecycle methods and the callbacks
 * so that list updates arriving after onDestroyView are dropped.
 */
package com.telravik.shop.fragment.search;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;
import com.telravik.shop.adapter.LiveHomeAdapter_;
import com.telravik.shop.rpc.SearchLiveModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Registers this class with the router library under the route name search_live_result.
 */
@Router("search_live_result")
public final class SearchLiveResultFragment_
    extends SearchLiveResultFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument key read by injectFragmentArguments_; the builder's title method writes the same
     * literal, so the two must stay equal.
     */
    public final static String TITLE_ARG = "title";
    /**
     * Root view from onCreateView; it is null before that call and after onDestroyView, and then
     * internalFindViewById returns null for every id.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true so initDataList and onRefreshComplete do nothing before a view exists; volatile
     * so lifecycle writes are visible to callbacks running on other threads.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the listener registration inside init_ lands on
        // onViewChangedNotifier_; the previous notifier is restored after super.onCreate so later
        // registrations go back to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the title, adapter and reset model are already set when
        // the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may build its own view; only when it returns null is
        // fragment_search_result_layout inflated, with attachToRoot false because the fragment
        // manager attaches the view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_search_result_layout, container, false);
        }
        // From here on, list and refresh callbacks reach the parent implementation.
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view so detached views are not kept and lookups return null until the
        // next onCreateView.
        contentView_ = null;
        toolbar = null;
        srlf = null;
        recyclerView = null;
        emptyView = null;
        tvEmptyTitle = null;
        imgEmpty = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        this.adapter = LiveHomeAdapter_.getInstance_(getActivity());
        // Null means not loaded yet, so the first getSearchResultModel call starts a load.
        this.searchResultModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated makes the view bindings and initViews run only once
        // the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup casts whatever is found under the id and yields null if the layout lacks it;
        // initViews runs only after all six fields are assigned.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        srlf = ((SwipeRefreshLayoutFinal) hasViews.internalFindViewById(R.id.srlf));
        recyclerView = ((RecyclerViewFinal) hasViews.internalFindViewById(R.id.dataList));
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        tvEmptyTitle = ((TextView) hasViews.internalFindViewById(R.id.tvEmptyTitle));
        imgEmpty = ((ImageView) hasViews.internalFindViewById(R.id.imgEmpty));
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments bundle or no title key, title keeps its current value.
        if (args_!= null) {
            if (args_.containsKey(TITLE_ARG)) {
                title = args_.getString(TITLE_ARG);
            }
        }
    }

    @Override
    void initDataList() {
        // Ignores the call once the view is destroyed, because the bound view fields are null
        // then.
        if (viewDestroyed_) {
            return;
        }
        super.initDataList();
    }

    @Override
    void onRefreshComplete() {
        if (viewDestroyed_) {
            return;
        }
        super.onRefreshComplete();
    }

    public SearchLiveModel_ getSearchResultModel() {
        // While null, this starts an asynchronous load and still returns the current value, which
        // is null at that moment. The model is assigned later on the background thread. Example:
        // title "tea" and currentPage 0 give the query "key=tea&page=1".
        if (searchResultModel == null) {
            _load_searchResultModel(getActivity(), (((("key="+ title)+"&page=")+(currentPage +1))+""), "search", "", null, null);
        }
        return searchResultModel;
    }

    void _load_searchResultModel(final android.content.Context context, final java.lang.String query, final java.lang.String orderBy, final java.lang.String fields, final java.lang.Runnable onDone, final com.ixrilix.declex.api.action.runnable.OnFailedRunnable _onFailed) {
        // A null _onFailed is replaced by a handler that does nothing, so errors in that case are
        // discarded.
        final com.ixrilix.declex.api.action.runnable.OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() {


            @Override
            public void run() {
            }

        }
        ;
        // Schedules the task on the shared background executor with no delay, an empty id and an
        // empty serial.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    {
                        // Fetches with orderBy "search" and empty fields, then hands the same
                        // three values to modelInit_; onDone runs only after both steps succeed.
                        searchResultModel = com.telravik.shop.rpc.SearchLiveModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                        searchResultModel.modelInit_(query, orderBy, fields);
                        if (onDone!= null) {
                            onDone.run();
                        }
                    }
                } catch (final Throwable e) {
                    if (onFailed!= null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        }
        );
    }

    public void $updateSearchResultFromServer() {
        // Gets a load action for the current activity and initialises it with the current model,
        // which is still null before the first load finishes. The done callback refreshes the list
        // and ends the refresh; the failure callback ends the refresh and shows the error toast.
        com.ixrilix.declex.action.builtin.LoadModelActionHolder_ $LoadModel0 = com.ixrilix.declex.action.builtin.LoadModelActionHolder_.getInstance_(getActivity());;
        $LoadModel0 .init(this.searchResultModel);
        $LoadModel0 .build(new Runnable() {


            @Override
            public void run() {
                initDataList();
                onRefreshComplete();
            }

        }
        , new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() {


            @Override
            public void run() {
                // Stops the refresh indicator on failure too, before the error toast appears.
                onRefreshComplete();
                com.ixrilix.declex.action.builtin.ToastActionHolder_ $Toast1 = com.ixrilix.declex.action.builtin.ToastActionHolder_.getInstance_(getActivity());;
                $Toast1 .init(R.string.toast_error_message);
                $Toast1 .build(null);
                $Toast1 .execute();
            }

        }
        );
        // Passes the holder's getDone and getFailed runnables so the background load reports its
        // outcome through the load action; execute on the next line then runs the action.
        _load_searchResultModel(getActivity(), (((("key="+ title)+"&page=")+(currentPage +1))+""), "search", "", $LoadModel0 .getDone(), $LoadModel0 .getFailed());
        $LoadModel0 .execute();
    }

    @Override
    public void updateSearchResultFromServer() {
        $updateSearchResultFromServer();
    }

    private void ensureImports(){
    }

    /**
     * build creates the subclass rather than the parent, so the argument injection and view
     * binding above take effect.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SearchLiveResultFragment>
    {


        @Override
        public SearchLiveResultFragment build() {
            SearchLiveResultFragment_ fragment_ = new SearchLiveResultFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ title(String title) {
            // Must match TITLE_ARG, or injectFragmentArguments_ never sees the title.
            args.putString("title", title);
            return this;
        }

    }

}
