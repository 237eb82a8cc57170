/*
 * Subclass of MainIndexHomeFragment that injects its views, arguments, adapter and two server
 * models, and routes its two refresh hooks through background loads. onCreate registers the
 * fragment with its notifier, reads homeIndexCategoryBean and position from the arguments, creates
 * the adapter and clears both models. onViewCreated then binds recyclerView and srlf and calls
 * initViews(). Each refresh builds a LoadModel action whose done and failed callbacks are handed
 * to a _load_ method. That method replaces the model field inside a background task and then runs
 * the callback, which updates headerView, the adapter or the footer, or shows a toast. The getters
 * start a load without callbacks when their field is null.
 */
package com.telravik.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telravik.shop.R;
import com.telravik.shop.adapter.HomeDataGetListAdapter_;
import com.telravik.shop.rpc.bean.HomeIndexCategoryBean_;

import java.io.Serializable;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import android.content.Context;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.rpc.HomeModel_;
import com.telravik.shop.rpc.HomePagingModel_;
import java.lang.annotation.Annotation;
import java.util.Arrays;
import org.androidannotations.api.BackgroundExecutor;

public final class MainIndexHomeFragment_
    extends MainIndexHomeFragment
    implements HasViews, OnViewChangedListener
{

    public final static String HOME_INDEX_CATEGORY_BEAN_ARG = "homeIndexCategoryBean";
    public final static String POSITION_ARG = "position";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while init_ registers the listener and
        // super.onCreate runs; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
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
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main_index_home_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        recyclerView = null;
        srlf = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // getActivity() is read during onCreate, so the adapter is bound to the hosting activity.
        // Both models start null, so the first getter call on either triggers a load.
        adapter = HomeDataGetListAdapter_.getInstance_(getActivity());
        serverHomeModel = null;
        serverHomeRecommendModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainIndexHomeFragment_.FragmentBuilder_ builder() {
        return new MainIndexHomeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerViewFinal) hasViews.internalFindViewById(R.id.dataList));
        srlf = ((SwipeRefreshLayoutFinal) hasViews.internalFindViewById(R.id.srlf));
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(HOME_INDEX_CATEGORY_BEAN_ARG)) {
                // The Serializable is cast directly to HomeIndexCategoryBean_, so a value of
                // another type under this key throws ClassCastException here.
                homeIndexCategoryBean = ((HomeIndexCategoryBean_) args_.getSerializable(HOME_INDEX_CATEGORY_BEAN_ARG));
            }
            if (args_.containsKey(POSITION_ARG)) {
                // Bundle.getInt yields 0 when the stored value under this key is not an int.
                position = args_.getInt(POSITION_ARG);
            }
        }
    }

    /**
     * Starts a background load when the field is null and returns the current value, which may
     * still be null.
     */
    public HomeModel_ getServerHomeModel() {
        if (serverHomeModel == null) {
            // Uses the same empty query, "home" orderBy and empty fields as
            // $updateHomeDataFromServer, but with no callbacks. The caller therefore gets the old
            // value, here null, and the field is set later by the background task.
            _load_serverHomeModel(getActivity(), "", "home", "", null, null);
        }
        return serverHomeModel;
    }

    void _load_serverHomeModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        // A null _onFailed is replaced by a handler whose run() is empty, so a load started with
        // no caller handler reports failures to that handler.
        final OnFailedRunnable onFailed = ((_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        }
        );
        // onDone and onFailed are both invoked from within this background task, after the field
        // assignment or when it throws.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // getModel_ receives the query, orderBy and fields plus a list of three
                    // annotation classes. The result replaces the field even if it already held a
                    // model.
                    MainIndexHomeFragment_.this.serverHomeModel = HomeModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    // If getModel_ returns null, this call throws NullPointerException, and the
                    // catch below hands that to onFailed like any other failure.
                    MainIndexHomeFragment_.this.serverHomeModel.modelInit_(query, orderBy, fields);
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (Throwable e) {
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

    /**
     * Starts a background load when the field is null and returns the current value, which may
     * still be null.
     */
    public HomePagingModel_ getServerHomeRecommendModel() {
        if (serverHomeRecommendModel == null) {
            // currentPage is turned into the query string. For example, currentPage 4 sends query
            // "4" with orderBy "bktj".
            _load_serverHomeRecommendModel(getActivity(), ("" + currentPage), "bktj", "", null, null);
        }
        return serverHomeRecommendModel;
    }

    void _load_serverHomeRecommendModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = ((_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        }
        );
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Each run replaces the field with a fresh model for the requested page, so
                    // the done callback always reads the latest page's data.
                    MainIndexHomeFragment_.this.serverHomeRecommendModel = HomePagingModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    MainIndexHomeFragment_.this.serverHomeRecommendModel.modelInit_(query, orderBy, fields);
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (Throwable e) {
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

    public void $updateHomeDataFromServer() {
        // A new LoadModel action is made per refresh. init receives the current, possibly null,
        // field, while the callbacks below read serverHomeModel again when they run.
        final LoadModelActionHolder_ $LoadModel = LoadModelActionHolder_.getInstance_(getActivity());
        $LoadModel.init(serverHomeModel);
        $LoadModel.build(new Runnable() {


            @Override
            public void run() {
                // Code 1 means success; otherwise the server message is shown.
                if (serverHomeModel.getCode() == 1) {
                    // headerView is a field of the base class. Because the callback reads
                    // serverHomeModel at run time, it sees the model assigned by the load started
                    // below.
                    headerView.bindData(serverHomeModel.getHome());
                } else {
                    ToastActionHolder_ $Toast11 = ToastActionHolder_.getInstance_(getActivity());
                    $Toast11.init(serverHomeModel.getMsg());
                    $Toast11.build(null);
                    $Toast11.execute();
                }
            }

        }
        , new OnFailedRunnable() {


            @Override
            public void run() {
                // Failures of the load itself show the fixed error string, while a response whose
                // code is not 1 shows the server's own message above.
                ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getActivity());
                $Toast1.init(R.string.toast_error_message);
                $Toast1.build(null);
                $Toast1.execute();
            }

        }
        );
        // getDone() and getFailed() are read after build() has been given the callbacks above.
        // execute() is called only after the load is queued.
        _load_serverHomeModel(getActivity(), "", "home", "", $LoadModel.getDone(), $LoadModel.getFailed());
        $LoadModel.execute();
    }

    @Override
    void updateHomeDataFromServer() {
        $updateHomeDataFromServer();
    }

    public void $updateHomeRecommendDataFromServer() {
        final LoadModelActionHolder_ $LoadModel = LoadModelActionHolder_.getInstance_(getActivity());
        $LoadModel.init(serverHomeRecommendModel);
        $LoadModel.build(new Runnable() {


            @Override
            public void run() {
                // Skips all list updates when the view reference is null.
                if (recyclerView != null) {
                    // After a success the code below adjusts paging, decides whether more pages
                    // remain, and then fills the list.
                    if (serverHomeRecommendModel.getCode() == 1) {
                        // Example: the server reports page 3 of 5, so the next request asks for page 4 and
                        // load-more stays on. At page 5 of 5, load-more is switched off and the footer
                        // shown.
                        currentPage = serverHomeRecommendModel.getCurrentPage() + 1;
                        // Load-more is switched off once the server's current page reaches or
                        // passes its page count.
                        if (serverHomeRecommendModel.getCurrentPage() >= serverHomeRecommendModel.getPageCount()) {
                            recyclerView.setHasLoadMore(false);
                            footView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setHasLoadMore(true);
                            footView.setVisibility(View.GONE);

                        }
                        // isLoadMore, a field of the base class, decides whether the page is
                        // appended to the adapter or replaces its list, and which spinner is
                        // stopped.
                        if (isLoadMore) {
                            adapter.addList(serverHomeRecommendModel.getList());
                            recyclerView.onLoadMoreComplete();
                        } else {
                            adapter.setList(serverHomeRecommendModel.getList());
                            srlf.onRefreshComplete();
                        }
                    } else {
                        ToastActionHolder_ $Toast11 = ToastActionHolder_.getInstance_(getActivity());
                        $Toast11.init(serverHomeRecommendModel.getMsg());
                        $Toast11.build(null);
                        $Toast11.execute();
                        // A code other than 1 still stops the active spinner, so the list does not
                        // stay in its loading state.
                        if (isLoadMore) {
                            recyclerView.onLoadMoreComplete();
                        } else {
                            srlf.onRefreshComplete();
                        }
                    }
                }
            }

        }
        , new OnFailedRunnable() {


            @Override
            public void run() {
                // On failure the spinner is stopped only while recyclerView exists, but the toast
                // is shown in either case.
                if (recyclerView != null) {
                    if (isLoadMore) {
                        recyclerView.onLoadMoreComplete();
                    } else {
                        srlf.onRefreshComplete();
                    }
                }
                ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getActivity());
                $Toast1.init(R.string.toast_error_message);
                $Toast1.build(null);
                $Toast1.execute();
            }

        }
        );
        // The page requested is currentPage as it stands now; the done callback above advances it
        // for the next call.
        _load_serverHomeRecommendModel(getActivity(), ("" + currentPage), "bktj", "", $LoadModel.getDone(), $LoadModel.getFailed());
        $LoadModel.execute();
    }

    @Override
    void updateHomeRecommendDataFromServer() {
        $updateHomeRecommendDataFromServer();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MainIndexHomeFragment_.FragmentBuilder_, MainIndexHomeFragment>
    {


        @Override
        public MainIndexHomeFragment build() {
            MainIndexHomeFragment_ fragment_ = new MainIndexHomeFragment_();
            // args holds whatever homeIndexCategoryBean and position stored.
            // injectFragmentArguments_ reads them back in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public MainIndexHomeFragment_.FragmentBuilder_ homeIndexCategoryBean(HomeIndexCategoryBean_ homeIndexCategoryBean) {
            // The bean is stored as Serializable, matching the getSerializable read in
            // injectFragmentArguments_.
            args.putSerializable(HOME_INDEX_CATEGORY_BEAN_ARG, ((Serializable) homeIndexCategoryBean));
            return this;
        }

        public MainIndexHomeFragment_.FragmentBuilder_ position(int position) {
            args.putInt(POSITION_ARG, position);
            return this;
        }

    }

}
