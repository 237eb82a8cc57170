/*
 * Extends OrderReadyToPayFragment with view binding, the paged order load and the builder that the
 * action holder commits. onCreate registers the fragment on its own notifier. onViewCreated then
 * fires that notifier, so onViewChanged finds the views, wires the button and calls initViews.
 * updateNoPayModelFromServer fetches the page model on a background thread, then applies it to the
 * adapter, the paging flags and the list or empty view. onDestroyView clears the view fields, and
 * the load callbacks test recyclerView so they skip UI work once the view is gone.
 */
package com.telravik.shop.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.finalteam.loadingviewfinal.ScrollViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.adapter.OrderReadyToPayAdapter_;
import com.telravik.shop.rpc.OrderReadyToPayModel_;
import com.telravik.shop.service.PersonInfoHelper;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderReadyToPayFragment_
    extends OrderReadyToPayFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Each fragment has its own notifier; listeners registered in init_ attach to it because
     * onCreate makes it the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private Button noorder_freelook$view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so that registerOnViewChangedListener in init_ binds
        // to it, then restores the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so onViewChanged can receive
        // null views.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent may supply its own view; only when it returns null is the layout inflated,
        // without attaching to container, because the fragment manager attaches it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_order_ready_pay_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling recyclerView marks the view as gone; the load callbacks check it before touching
        // any widget.
        contentView_ = null;
        srlf = null;
        recyclerView = null;
        dataList = null;
        emptyView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Called from onCreate, where getActivity() is already set; resetting the model makes
        // getReadyToPayListModel start a load on first access.
        adapter = OrderReadyToPayAdapter_.getInstance_(getActivity());
        readyToPayListModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only once the view exists, so the view fields are set before
        // initViews runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrderReadyToPayFragment_.FragmentBuilder_ builder() {
        return new OrderReadyToPayFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        srlf = ((SwipeRefreshLayoutFinal) hasViews.internalFindViewById(R.id.srlf));
        recyclerView = ((ScrollViewFinal) hasViews.internalFindViewById(R.id.recyclerView));
        dataList = ((AdapterLinearLayout) hasViews.internalFindViewById(R.id.dataList));
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        View view_noorder_freelook = hasViews.internalFindViewById(R.id.noorder_freelook);
        // The button is optional in the layout; if it is absent, no click handler is attached.
        if (view_noorder_freelook!= null) {
            noorder_freelook$view = ((Button) view_noorder_freelook);
            noorder_freelook$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderReadyToPayFragment_.this.noorder_freelook();
                }

            }
            );
        }
        // Runs last, after every view field has been assigned.
        initViews();
    }

    public OrderReadyToPayModel_ getReadyToPayListModel() {
        // Starts an async load and returns null right away; the field is filled later on the
        // worker thread. With currentPage 2 the query reads "uid=<id>&ticket=<ticket>&page=2".
        if (readyToPayListModel == null) {
            _load_readyToPayListModel(getActivity(), ((((("uid="+ PersonInfoHelper.getId())+"&ticket=")+ PersonInfoHelper.getTicket())+"&page=")+ currentPage), "noPayOrder", "", null, null);
        }
        return readyToPayListModel;
    }

    void _load_readyToPayListModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        // A null failure callback becomes an empty one, so load failures from callers that pass
        // none are dropped silently.
        final OnFailedRunnable onFailed=((_onFailed == null)?new OnFailedRunnable() {


            @Override
            public void run() {
            }

        }
        :_onFailed);
        // The fetch runs with no delay on the BackgroundExecutor; the field assignment and onDone
        // both happen on that worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // The query, the orderBy "noPayOrder" and the empty fields go to getModel_ and
                    // then to modelInit_. Any Throwable, including one thrown by onDone, goes to
                    // onFailed.
                    OrderReadyToPayFragment_.this.readyToPayListModel = OrderReadyToPayModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    OrderReadyToPayFragment_.this.readyToPayListModel.modelInit_(query, orderBy, fields);
                    if (onDone!= null) {
                        onDone.run();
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

    public void $updateNoPayModelFromServer() {
        // A load action is created for the model as it stands, which is null on the first call.
        // Its done and failed runnables are passed to the background load below.
        LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(getActivity());
        $LoadModel0 .init(readyToPayListModel);
        $LoadModel0 .build(new Runnable() {


            @Override
            public void run() {
                // If the view was destroyed while loading, all UI updates are skipped.
                if (recyclerView!= null) {
                    // A code of 1 means success. On server page 3 of 5, currentPage becomes 4 and
                    // load-more stays on; on page 5 of 5, load-more is turned off.
                    if (readyToPayListModel.getCode() == 1) {
                        currentPage = (readyToPayListModel.getCurrentPage()+ 1);
                        if (readyToPayListModel.getCurrentPage()>= readyToPayListModel.getPageCount()) {
                            recyclerView.setHasLoadMore((false));
                        } else {
                            recyclerView.setHasLoadMore((true));
                        }
                        // Load-more appends the results and ends the footer spinner; a refresh
                        // replaces the list and ends the swipe indicator.
                        if (isLoadMore) {
                            adapter.addList(readyToPayListModel.getResult());
                            recyclerView.onLoadMoreComplete();
                        } else {
                            adapter.setList(readyToPayListModel.getResult());
                            srlf.onRefreshComplete();
                        }
                        // When the adapter is empty after the update, the list is hidden and
                        // emptyView is shown instead.
                        if (adapter.getItemCount() == (0)) {
                            dataList.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            dataList.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                    } else {
                        // For a non-success code, the server message is shown as a toast, and its
                        // callback then ends whichever loading indicator is active.
                        ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                        $Toast2 .init(readyToPayListModel.getMsg());
                        $Toast2 .build(new Runnable() {


                            @Override
                            public void run() {
                                if (isLoadMore) {
                                    recyclerView.onLoadMoreComplete();
                                } else {
                                    srlf.onRefreshComplete();
                                }
                            }

                        }
                        );
                        $Toast2 .execute();
                    }
                }
            }

        }
        , new OnFailedRunnable() {


            @Override
            public void run() {
                // The indicator is stopped only while the view exists, but the generic error toast
                // is shown either way.
                if (recyclerView!= null) {
                    if (isLoadMore) {
                        recyclerView.onLoadMoreComplete();
                    } else {
                        srlf.onRefreshComplete();
                    }
                }
                ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getActivity());
                $Toast1 .init(R.string.toast_error_message);
                $Toast1 .build(null);
                $Toast1 .execute();
            }

        }
        );
        // The page is read from currentPage at call time; after a success it already holds the
        // next page, so a load-more request fetches that page.
        _load_readyToPayListModel(getActivity(), ((((("uid="+ PersonInfoHelper.getId())+"&ticket=")+ PersonInfoHelper.getTicket())+"&page=")+ currentPage), "noPayOrder", "", $LoadModel0 .getDone(), $LoadModel0 .getFailed());
        $LoadModel0 .execute();
    }

    @Override
    public void updateNoPayModelFromServer() {
        // Routes the parent's update call to the load-and-apply sequence above.
        $updateNoPayModelFromServer();
    }

    private void ensureImports() {
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<OrderReadyToPayFragment_.FragmentBuilder_, OrderReadyToPayFragment>
    {


        @Override
        public OrderReadyToPayFragment build() {
            // Creates this subclass, so a committed fragment gets the view binding and loading
            // code; arguments collected on the builder become its arguments.
            OrderReadyToPayFragment_ fragment_ = new OrderReadyToPayFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
