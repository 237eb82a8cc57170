/*
 * Sets up a category page: during onCreate it registers itself for view binding, reads the
 * category bean and position from its arguments, and obtains the list adapter. Once the view
 * exists, onViewCreated fires onViewChanged, which binds the refresh layout and the recycler view
 * and then runs initViews. Page loads build a query from the bean's p_id, cat_id and currentPage
 * and fetch the paging model on a background executor. A finished load advances currentPage, turns
 * load-more on or off, and either appends to or replaces the adapter list depending on isLoadMore.
 */
package com.telravik.shop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.adapter.HomeDataListAdapter_;
import com.telravik.shop.rpc.HomePagingModel_;
import com.telravik.shop.rpc.bean.HomeIndexCategoryBean_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainIndexCategoryFragment_
    extends MainIndexCategoryFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument keys shared by the builder, which writes them, and injectFragmentArguments_, which
     * reads them back, so the two must stay equal.
     */
    public final static String HOME_INDEX_CATEGORY_BEAN_ARG = "homeIndexCategoryBean";
    public final static String POSITION_ARG = "position";
    private View contentView_;
    /**
     * Collects listeners registered during onCreate and fires them once onViewCreated runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so the registration made in init_ lands here, and
        // restores the previous notifier after super.onCreate so later registrations go back to
        // it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView, every lookup yields null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the superclass supplies no view, this layout is inflated with attachToRoot false,
        // because the fragment manager attaches it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main_index_home_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old hierarchy be released; the load callbacks test
        // recyclerView for null to skip UI work after this point.
        contentView_ = null;
        srlf = null;
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // The adapter is created before any view exists, so initViews can already use it.
        adapter = HomeDataListAdapter_.getInstance_(getActivity());
        // The model starts empty, and the getter below starts a load when it finds it null.
        serverHomeRecommendModel = null;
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
        srlf = ((SwipeRefreshLayoutFinal)hasViews.internalFindViewById(R.id.srlf));
        recyclerView = ((RecyclerViewFinal)hasViews.internalFindViewById(R.id.dataList));
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments, both fields keep their defaults; query building dereferences
        // homeIndexCategoryBean, so callers must supply it through the builder.
        if (args_ != null) {
            if (args_.containsKey(HOME_INDEX_CATEGORY_BEAN_ARG)) {
                homeIndexCategoryBean = ((HomeIndexCategoryBean_) args_.getSerializable(HOME_INDEX_CATEGORY_BEAN_ARG));
            }
            if (args_.containsKey(POSITION_ARG)) {
                position = args_.getInt(POSITION_ARG);
            }
        }
    }

    public com.telravik.shop.rpc.HomePagingModel_ getServerHomeRecommendModel() {
        // The load is asynchronous and the field is set later on a background thread, so the call
        // that starts it returns the still-null value.
        if (serverHomeRecommendModel == null) {
            // Example: p_id 3, cat_id 12 and currentPage 1 give the query "pid=3&id=12&page=1",
            // with orderBy "goodslist" and empty fields.
            loadServerHomeRecommendModel(getActivity(), ("pid="+ homeIndexCategoryBean.getP_id())+ ("&id="+ homeIndexCategoryBean.getCat_id())+("&page="+currentPage), "goodslist", (""),(null), (null));
        }
        return serverHomeRecommendModel;
    }

    void loadServerHomeRecommendModel(final Context context, final String query, final String orderBy, final String fields, final Runnable _done, final OnFailedRunnable _onFailed) {
        final Runnable done = _done;
        // A missing failure callback becomes a no-op, so errors from such calls are dropped
        // silently.
        final OnFailedRunnable onFailed = ((_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            public void run() {
            }

        });
        final BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    // The field is assigned before done runs, so the success callback reads the
                    // freshly loaded model.
                    serverHomeRecommendModel = com.telravik.shop.rpc.HomePagingModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    serverHomeRecommendModel.modelInit_(query, orderBy, fields);
                    if (done!= null) {
                        done.run();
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
        ;
        BackgroundExecutor.execute(task_);
    }

    public void $updateHomeRecommendDataFromServer() {
        LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(getActivity());
        // This passes the current model, which is null before the first load has finished.
        loadModelHolder.init(serverHomeRecommendModel);
        loadModelHolder.build(new Runnable() {


            public void run() {
                // A null recyclerView means the view has been destroyed, so the result is ignored.
                if (recyclerView!= null) {
                    // Code 1 counts as success; any other code shows the server's message instead.
                    if (serverHomeRecommendModel.getCode() == 1) {
                        // Example: the server reports page 2 of 5, so currentPage becomes 3 and
                        // load-more stays on; at page 5 of 5, load-more is switched off.
                        currentPage = (serverHomeRecommendModel.getCurrentPage()+ 1);
                        if (serverHomeRecommendModel.getCurrentPage() >= serverHomeRecommendModel.getPageCount()) {
                            recyclerView.setHasLoadMore(false);
                        } else {
                            recyclerView.setHasLoadMore(true);
                        }
                        // A load-more appends and ends the footer indicator, while a refresh
                        // replaces the list and ends the pull indicator.
                        if (isLoadMore) {
                            adapter.addList(serverHomeRecommendModel.getList());
                            recyclerView.onLoadMoreComplete();
                        } else {
                            adapter.setList(serverHomeRecommendModel.getList());
                            srlf.onRefreshComplete();
                        }
                    } else {
                        ToastActionHolder_ toastOnMessage = ToastActionHolder_.getInstance_(getActivity());
                        toastOnMessage.init((serverHomeRecommendModel.getMsg()));
                        toastOnMessage.build(new Runnable() {


                            // This ends whichever indicator was active, run as the toast action's
                            // callback.
                            public void run() {
                                if (isLoadMore) {
                                    recyclerView.onLoadMoreComplete();
                                } else {
                                    srlf.onRefreshComplete();
                                }
                            }

                        }
                        );
                        toastOnMessage.execute();
                    }
                }
            }

        }
        , new OnFailedRunnable() {


            public void run() {
                // The indicator is stopped only while the view is alive, but the generic error
                // toast is shown either way.
                if (recyclerView!= null) {
                    if (isLoadMore) {
                        recyclerView.onLoadMoreComplete();
                    } else {
                        srlf.onRefreshComplete();
                    }
                }
                ToastActionHolder_ toastOnFailure = ToastActionHolder_.getInstance_(getActivity());
                toastOnFailure.init((R.string.toast_error_message));
                toastOnFailure.build((null));
                toastOnFailure.execute();
            }

        }
        );
        // The done and failed callbacks must already be built, because they are read here and
        // handed to the background load. currentPage holds the value set by the last success, so a
        // load-more asks for the next page.
        loadServerHomeRecommendModel(getActivity(), ("pid="+ homeIndexCategoryBean.getP_id())+("&id="+ homeIndexCategoryBean.getCat_id())+("&page="+currentPage), "goodslist", (""), loadModelHolder.getDone(), loadModelHolder.getFailed());
        // The holder is executed after the load has been started.
        loadModelHolder.execute();
    }

    @Override
    public void updateHomeRecommendDataFromServer() {
        $updateHomeRecommendDataFromServer();
    }

    private void ensureImports() {
    }

    /**
     * Collects arguments into a Bundle; build() attaches that Bundle to a new fragment, which
     * reads it back in onCreate.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MainIndexCategoryFragment >
    {


        @Override
        public MainIndexCategoryFragment build() {
            MainIndexCategoryFragment_ fragment_ = new MainIndexCategoryFragment_();
            // Arguments are set right after construction, before the fragment is added anywhere,
            // as Android requires.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ homeIndexCategoryBean(HomeIndexCategoryBean_ homeIndexCategoryBean) {
            args.putSerializable(HOME_INDEX_CATEGORY_BEAN_ARG, homeIndexCategoryBean);
            return this;
        }

        public FragmentBuilder_ position(int position) {
            args.putInt(POSITION_ARG, position);
            return this;
        }

    }

}
