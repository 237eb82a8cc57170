/*
 * A concrete LiveCategoryFragment that does the view binding, argument injection, adapter creation
 * and background loading that the base class declares. onCreate injects the data argument and the
 * adapter, and onCreateView inflates the layout. onViewCreated then fires the notifier, so
 * onViewChanged looks up the views and calls initViews. Loading goes through
 * $updateLiveCategoryModelFromServer, which fetches the model on a background executor and sends
 * success and failure to callbacks that stop the spinners, fill the list or show a toast.
 * viewDestroyed_ records whether the views exist, so callbacks arriving after onDestroyView skip
 * UI work.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.adapter.LiveCategoryAdapter_;
import com.telravik.shop.rpc.LiveAllModel_;
import com.telravik.shop.rpc.bean.item.LiveCategoryItemsBean;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveCategoryFragment_ extends LiveCategoryFragment
        implements HasViews, OnViewChangedListener {
    /**
     * Bundle key under which the builder stores the category and injectFragmentArguments_ reads it
     * back.
     */
    public static final String DATA_ARG = "data";

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Starts true, so callbacks that arrive before onCreateView are dropped; it is volatile
     * because the load callbacks run inside the background task and read it there.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while init_ runs, so registerOnViewChangedListener
        // attaches to it, then restores the previous notifier for everyone else.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, when no content view is held.
     */
    public android.view.View findViewById(int id) {
        return (contentView_ == null ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the superclass view when it returns one; otherwise the layout declared on the base
        // class is inflated.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main_index_home_layout, container, false);
        }
        // From here on, initData and onLoadDataComplete are allowed to run.
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // The views are cleared and the flag is set, so responses arriving after this point do not
        // reach released views.
        contentView_ = null;
        srlf = null;
        dataList = null;
        emptyView = null;
        imgEmpty = null;
        tvEmptyTitle = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // A new adapter on each onCreate, built with the hosting activity.
        adapter = LiveCategoryAdapter_.getInstance_(getActivity());
        // The lazy model stays null until a background load assigns it.
        liveAllModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, which is when the lookups in onViewChanged can find the
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views are bound before initViews is called, so it can use them.
        srlf = (SwipeRefreshLayoutFinal) hasViews.internalFindViewById(R.id.srlf);
        dataList = (RecyclerViewFinal) hasViews.internalFindViewById(R.id.dataList);
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        imgEmpty = (ImageView) hasViews.internalFindViewById(R.id.imgEmpty);
        tvEmptyTitle = (TextView) hasViews.internalFindViewById(R.id.tvEmptyTitle);
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Without arguments or without the key, data stays null and the query sends an empty cate.
        if (args_ != null) {
            if (args_.containsKey(DATA_ARG)) {
                data = (LiveCategoryItemsBean) args_.getSerializable(DATA_ARG);
            }
        }
    }

    @Override
    void initData() {
        // The body runs only while the view exists.
        if (!viewDestroyed_) {
            $initData();
        }
    }

    @Override
    void onLoadDataComplete() {
        if (!viewDestroyed_) {
            super.onLoadDataComplete();
        }
    }

    public LiveAllModel_ getLiveAllModel() {
        // Only starts a background load when no model is held; the current field is returned at
        // once, so it can still be null.
        if (liveAllModel == null) {
            // For data with id 12 and currentPage 1, the query is cate=12&page=1.
            _load_liveAllModel(
                    getActivity(),
                    "cate="+((data == null) ? ""
                            : String.valueOf(data.getId()))+""+"&page="+(currentPage)+"",
                    "liveAll",
                    "",
                    null,
                    null);
        }
        return liveAllModel;
    }

    void _load_liveAllModel(final Context context,
                            final java.lang.String query,
                            final java.lang.String orderBy,
                            final java.lang.String fields,
                            final java.lang.Runnable onDone,
                            final OnFailedRunnable _onFailed) {
        // A null failure handler is replaced with one that ignores the error.
        final OnFailedRunnable onFailed = ((_onFailed != null) ? _onFailed
                : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        BackgroundExecutor.Task task = new BackgroundExecutor.Task(
                "", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The model is fetched with the query, order key and empty field list, then
                    // initialised with the same values. onDone runs only if both steps succeed,
                    // and it runs inside this background task.
                    LiveCategoryFragment_.this.liveAllModel = LiveAllModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    LiveCategoryFragment_.this.liveAllModel.modelInit_(query, orderBy, fields);
                    if (onDone != null) {
                        onDone.run();
                    }
                } catch (Throwable e) {
                    if (onFailed != null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                                Thread.currentThread(), e);
                    }
                }
            }
        };
        BackgroundExecutor.execute(task);
    }

    public void $updateLiveCategoryModelFromServer() {
        // A new load action on each call, bound to the current model reference, which is null
        // before the first load finishes.
        LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(getActivity());
        $LoadModel0.init(liveAllModel);
        // On success the spinner stops and the list updates; on failure the spinner stops and the
        // generic error toast is shown.
        $LoadModel0.build(
                new Runnable() {
                    @Override
                    public void run() {
                        LiveCategoryFragment_.this.onLoadDataComplete();
                        LiveCategoryFragment_.this.initData();
                    }
                },
                new OnFailedRunnable() {
                    @Override
                    public void run() {
                        LiveCategoryFragment_.this.onLoadDataComplete();
                        ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(LiveCategoryFragment_.this.getActivity());
                        $Toast1.init(R.string.toast_error_message);
                        $Toast1.build(null);
                        $Toast1.execute();
                    }
                });
        // The query is built from currentPage at call time, so onRefresh and loadMore must set it
        // first; for example, a refresh after two loaded pages resets it to 1 and sends page=1.
        _load_liveAllModel(
                getActivity(),
                "cate="+((data == null) ? ""
                        : String.valueOf(data.getId()))+""+"&page="+(currentPage)+"",
                "liveAll",
                "",
                $LoadModel0.getDone(),
                $LoadModel0.getFailed());
        $LoadModel0.execute();
    }

    /**
     * Replaces the base method, so every refresh and load-more goes through the callback version
     * above.
     */
    public void updateLiveCategoryModelFromServer() {
        $updateLiveCategoryModelFromServer();
    }

    private void ensureImports() {
    }

    public void $initData() {
        // Only code 1 counts as success. With a page count of 2, a first-page success moves
        // currentPage to 2 and keeps load more on, since 2 <= 2; the next success makes it 3,
        // which turns load more off.
        if (liveAllModel.getCode() == 1) {
            currentPage++;
            if (isLoadMore) {
                adapter.addList(liveAllModel.getList());
            } else {
                adapter.setList(liveAllModel.getList());
            }
            dataList.setHasLoadMore(currentPage <= liveAllModel.getPageCount());
        } else {
            // A non-success code shows the server's message and leaves currentPage as it was, so
            // the same page is requested next time.
            ToastActionHolder_ $Toast0 = ToastActionHolder_.getInstance_(getActivity());
            $Toast0.init(liveAllModel.getMsg());
            $Toast0.build(null);
            $Toast0.execute();
        }
    }

    /**
     * Collects arguments into a bundle and attaches it to a new LiveCategoryFragment_ on build, so
     * injectFragmentArguments_ can read them in onCreate.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, com.telravik.shop.fragment.live.LiveCategoryFragment> {
        @Override
        public com.telravik.shop.fragment.live.LiveCategoryFragment build() {
            LiveCategoryFragment_ fragment_ = new LiveCategoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ data(LiveCategoryItemsBean data) {
            args.putSerializable(DATA_ARG, data);
            return this;
        }
    }
}
