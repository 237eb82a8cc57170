/*
 * Adds view binding, click handling and a paged order list to OrderConmentFragment. During
 * onCreate the fragment registers itself as a view-change listener. onViewCreated then fires
 * onViewChanged, which looks up the child views, attaches click handlers and calls initViews. A
 * refresh goes through $updateNoPayModelFromServer: loadOrderNoneModel builds the query, loads the
 * model on a BackgroundExecutor thread and stores it in orderNoneModel, then the holder's done or
 * failed callback updates the adapter, the paging flags and the refresh or load-more indicators.
 * FragmentBuilder_ creates an instance that carries the builder's arguments.
 */
package com.telravik.shop.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.telravik.shop.adapter.OrderNoneAdapter_;
import com.telravik.shop.rpc.OrderNoneModel_;
import com.telravik.shop.service.PersonInfoHelper;
import com.zhy.autolayout.AutoFrameLayout;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderConmentFragment_
    extends OrderConmentFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView. It is null before the view exists and after
     * onDestroyView, and all view lookups go through it.
     */
    private View contentView_;
    private AutoFrameLayout flNotice$view;
    private ImageView imgClose$view;
    private Button noorder_freelook$view;
    /**
     * Notifier used only by this fragment. Listeners registered during onCreate are collected here
     * and are told about the views once onViewCreated runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the static registerOnViewChangedListener call in
        // init attaches to onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so registrations made after onCreate don't reach this
        // fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, so onViewChanged gets null for every id and its null
        // checks skip the click wiring.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the default layout only when the superclass supplies no view. It passes false
        // so the container isn't attached here.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_order_none_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view references lets the recyclerView null checks in the load callbacks
        // skip UI work if a load finishes after the view is gone.
        contentView_ = null;
        srlf = null;
        recyclerView = null;
        emptyView = null;
        flNotice = null;
        tvNotice = null;
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = OrderNoneAdapter_.getInstance_(getActivity());
        // Starting with no model makes the first getOrderNoneModel call begin a load.
        orderNoneModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged after the superclass setup, so view fields are bound only once
        // the view hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may return null if the layout lacks that id. The click wiring below checks
        // its views for null.
        srlf = ((SwipeRefreshLayoutFinal) hasViews.internalFindViewById(R.id.srlf));
        recyclerView = ((RecyclerViewFinal) hasViews.internalFindViewById(R.id.recyclerView));
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        flNotice = hasViews.internalFindViewById(R.id.flNotice);
        tvNotice = ((TextView) hasViews.internalFindViewById(R.id.tvNotice));
        Button view_noorder_freelook = ((Button) hasViews.internalFindViewById(R.id.noorder_freelook));
        ImageView view_imgClose = ((ImageView) hasViews.internalFindViewById(R.id.imgClose));
        if (view_noorder_freelook!= null) {
            noorder_freelook$view = view_noorder_freelook;
            noorder_freelook$view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OrderConmentFragment_.this.noorder_freelook();
                }

            });
        }
        if (view_imgClose!= null) {
            imgClose$view = view_imgClose;
            imgClose$view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OrderConmentFragment_.this.imgClose();
                }

            });
        }
        // flNotice was bound above as a plain View and is cast to AutoFrameLayout only when it is
        // present.
        if (flNotice!= null) {
            flNotice$view = ((AutoFrameLayout) flNotice);
            flNotice$view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OrderConmentFragment_.this.flNotice();
                }

            });
        }
        // Runs last, so the subclass's view setup can rely on the fields and listeners bound
        // above.
        initViews();
    }

    public OrderNoneModel_ getOrderNoneModel() {
        // The load begun here runs in the background, so this call still returns null. The field
        // is filled only when the background task finishes.
        if (orderNoneModel == null) {
            // Builds the query from the signed-in user's id, ticket and the next page to fetch,
            // for example "uid=…&ticket=…&page=1" when currentPage is 1, and orders by "conment".
            loadOrderNoneModel(getActivity(), ((((("uid="+ PersonInfoHelper.getId())+"&ticket=")+ PersonInfoHelper.getTicket())+"&page=")+ currentPage), "conment", "", null, null);
        }
        return orderNoneModel;
    }

    // Loads the model on a background thread, then reports to the given callbacks.
    void loadOrderNoneModel(final Context context, final String query, final String orderBy, final String fields, Runnable done, OnFailedRunnable failedCallback) {
        final Runnable onDone = done;
        // When no failure callback is given, a no-op one is used, so load errors are swallowed
        // rather than reported.
        final OnFailedRunnable onFailed = failedCallback!= null?failedCallback:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        }
        ;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("",0,"") {


            @Override
            public void execute() {
                try {
                    // Fetches the model for the query, passing the annotation types the model
                    // loader uses to pick its source.
                    OrderNoneModel_ loadedModel = OrderNoneModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[] {Annotation.class, Model.class, ServerModel.class}));
                    loadedModel.modelInit_(query, orderBy, fields);
                    // The model is stored before onDone runs, so the done callback reads the
                    // freshly loaded orderNoneModel.
                    OrderConmentFragment_.this.orderNoneModel = loadedModel;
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
     * Reloads the current page from the server and applies the result to the list on success, or
     * shows a toast on failure.
     */
    public void $updateNoPayModelFromServer() {
        final LoadModelActionHolder_ loadModelHolder_ = LoadModelActionHolder_.getInstance_(getActivity());
        loadModelHolder_.init(orderNoneModel);
        loadModelHolder_.build(new Runnable() {


            @Override
            public void run() {
                // Skips all UI updates when the view has been destroyed since the load started.
                if (recyclerView != null)
                {
                    if(orderNoneModel.getCode() == 1)
                    {
                        // Points currentPage at the page after the one returned. For example, page
                        // 2 of 3 sets currentPage to 3 and keeps load-more enabled, while page 3
                        // of 3 turns it off.
                        currentPage = orderNoneModel.getCurrentPage() +1;

                        if(orderNoneModel.getCurrentPage() >= orderNoneModel.getPageCount())
                        {
                            recyclerView.setHasLoadMore(false);
                        }
                        else {
                            recyclerView.setHasLoadMore(true);
                        }



                        // A load-more appends results and ends the footer spinner. Otherwise the
                        // list is replaced and the pull-to-refresh indicator is stopped.
                        if(isLoadMore)
                        {
                            adapter.addList(orderNoneModel.getResult());
                            recyclerView. onLoadMoreComplete();
                        }
                        else {
                            flNotice.setVisibility(View.VISIBLE);

                            adapter.setList(orderNoneModel.getResult());
                            srlf.onRefreshComplete();
                        }

                        // Hides the notice bar whenever the list ends up empty, which overrides
                        // the VISIBLE set during a refresh.
                        if (adapter.getItemCount() == 0)
                        {
                            flNotice.setVisibility(View.GONE);
                        }
                    }
                    else{
                        // When the server code isn't 1, shows the server's message, and the
                        // indicator is stopped in the toast's completion callback.
                        final ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(getActivity());
                        toastActionHolder_.init(orderNoneModel.getMsg());
                        toastActionHolder_.build(new Runnable() {


                            @Override
                            public void run() {
                                if(isLoadMore)
                                {
                                    recyclerView.onLoadMoreComplete();
                                }
                                else {
                                    srlf.onRefreshComplete();
                                }
                            }
                        });
                        toastActionHolder_.execute();
                    }
                }

            }
        },new OnFailedRunnable() {
            @Override
            public void run() {
                // On a load failure, stops whichever indicator is active, if the view still
                // exists, then shows the generic error toast.
                if (recyclerView != null)
                {
                    if(isLoadMore)
                    {
                        recyclerView.onLoadMoreComplete();
                    }
                    else {
                        srlf.onRefreshComplete();
                    }
                }

                final ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(getActivity());
                toastActionHolder_.init(R.string.toast_error_message);
                toastActionHolder_.build(null);
                toastActionHolder_.execute();
            }
        });
        // The holder's getDone() and getFailed() are read after build() and handed to the
        // background load as its completion callbacks.
        loadOrderNoneModel(getActivity(), ((((("uid="+ PersonInfoHelper.getId())+"&ticket=")+ PersonInfoHelper.getTicket())+"&page=")+ currentPage), "conment", "", loadModelHolder_.getDone(), loadModelHolder_.getFailed());
        loadModelHolder_.execute();
    }

    @Override
    public void updateNoPayModelFromServer() {
        $updateNoPayModelFromServer();
    }

    private void ensureImports() {
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, OrderConmentFragment>
    {


        @Override
        public OrderConmentFragment build() {
            // Creates the concrete subclass so the view binding above is in place, and copies in
            // the arguments collected by the builder.
            OrderConmentFragment_ fragment_ = new OrderConmentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
