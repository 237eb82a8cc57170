/*
 * Extends OrderWaitShopFragment to wire up its views and load its wait-shop order pages in the
 * background. onCreate registers onViewChanged with this fragment's own notifier, and onCreateView
 * reuses or inflates the content view. onViewCreated then fires the notifier, so onViewChanged
 * looks up the views, attaches click handlers and calls initViews. updateNoPayModelFromServer
 * starts a load-model action and hands its done and failed callbacks to _load_orderNoneModel,
 * which fills orderNoneModel on a background thread. The view fields, currentPage, isLoadMore and
 * orderNoneModel are shared with the parent class.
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

import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.adapter.OrderWaitShopAdapter_;
import com.telravik.shop.rpc.OrderNoneModel_;
import com.telravik.shop.service.PersonInfoHelper;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderWaitShopFragment_ extends OrderWaitShopFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Private to this fragment, so listeners registered during onCreate are notified only by this
     * fragment's onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private android.widget.Button noorder_freelook$Button;
    private android.widget.ImageView imgClose$ImageView;
    private com.zhy.autolayout.AutoFrameLayout flNotice$AutoFrameLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in before init_ so its registration lands on
        // onViewChangedNotifier_, and the previous one is restored afterwards so other components
        // keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView, or after onDestroyView, there is no view to search, so every lookup
        // in onViewChanged yields null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the parent returns no view; attachToRoot is false because the
            // fragment manager attaches the returned view itself.
            contentView_ = inflater.inflate(R.layout.fragment_order_none_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets load callbacks that arrive later detect a destroyed
        // view through their recyclerView null checks.
        contentView_ = null;
        srlf = null;
        recyclerView = null;
        emptyView = null;
        flNotice = null;
        tvNotice = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is fetched per activity before super.onCreate, so it exists before any view
        // binding or loading.
        adapter = OrderWaitShopAdapter_.getInstance_(getActivity());
        // Left null so getOrderNoneModel starts a load on first access.
        orderNoneModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the view tree exists when onViewChanged looks views
        // up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrderWaitShopFragment_.FragmentBuilder_ builder() {
        return new OrderWaitShopFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        srlf = ((SwipeRefreshLayoutFinal) hasViews.internalFindViewById(R.id.srlf));
        recyclerView = ((RecyclerViewFinal) hasViews.internalFindViewById(R.id.recyclerView));
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        // flNotice is cast to AutoFrameLayout further down, so the layout must make this view one
        // or a ClassCastException follows.
        flNotice = hasViews.internalFindViewById(R.id.flNotice);
        tvNotice = ((TextView) hasViews.internalFindViewById(R.id.tvNotice));
        Button view_noorder_freelook = ((Button) hasViews.internalFindViewById(R.id.noorder_freelook));
        ImageView view_imgClose = ((ImageView) hasViews.internalFindViewById(R.id.imgClose));
        // Click handlers are attached only when the layout contains the view; a missing button
        // simply gets no listener.
        if (view_noorder_freelook!= null) {
            noorder_freelook$Button = view_noorder_freelook;
            noorder_freelook$Button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    noorder_freelook();
                }
            }
            );
        }
        if (view_imgClose!= null) {
            imgClose$ImageView = view_imgClose;
            imgClose$ImageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    imgClose();
                }
            }
            );
        }
        if (flNotice!= null) {
            flNotice$AutoFrameLayout = ((com.zhy.autolayout.AutoFrameLayout) flNotice);
            flNotice$AutoFrameLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    flNotice();
                }
            }
            );
        }
        // Called last, so initViews can rely on every view field above already being bound.
        initViews();
    }

    private void ensureImports() {
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<OrderWaitShopFragment_.FragmentBuilder_, OrderWaitShopFragment>
    {


        @Override
        public OrderWaitShopFragment build() {
            OrderWaitShopFragment_ fragment_ = new OrderWaitShopFragment_();
            // Arguments gathered by the builder travel with the fragment, so they survive
            // recreation.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    public OrderNoneModel_ getOrderNoneModel() {
        // The load is asynchronous, so on the first call this still returns null; orderNoneModel
        // is set later from the background thread.
        if (orderNoneModel == null) {
            final Context context =getActivity();
            // For example, an id of 42 and currentPage 1 give "uid=42&ticket=" plus the ticket
            // plus "&page=1".
            final String query = "uid=" +PersonInfoHelper.getId()+ "&" +"ticket=" +PersonInfoHelper.getTicket()+ "&" +"page=" +currentPage;
            final String orderBy = "waitShop";
            final String fields = "";
            _load_orderNoneModel(context,query,orderBy,fields,null,null);
        }
        return orderNoneModel;
    }

    void _load_orderNoneModel(final Context context, final String query, final String orderBy, final String fields, final java.lang.Runnable onDone, OnFailedRunnable _onFailed) {
        // A null failure callback is replaced by a no-op, so any Throwable from loading or
        // modelInit_ goes to onFailed.
        final OnFailedRunnable onFailed = (_onFailed == null)? new OnFailedRunnable() {public void run() {}}:_onFailed;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {public void execute() {try {
            // Runs on the BackgroundExecutor thread, so orderNoneModel and the onDone call both
            // happen off the UI thread.
            orderNoneModel = OrderNoneModel_.getModel_(context,query,orderBy,fields, Arrays.asList(new Class[] {Annotation.class, Model.class, ServerModel.class}));
            orderNoneModel.modelInit_(query,orderBy,fields);
            if (onDone!= null) {
                onDone.run();
            }
        } catch (java.lang.Throwable e) {if (onFailed != null) {onFailed.onFailed(e);} else {java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);}}}});
    }

    public void $updateNoPayModelFromServer() {
        // The action is initialised with the current model reference before _load_orderNoneModel
        // replaces it.
        final com.ixrilix.declex.action.builtin.LoadModelActionHolder_ loadModel  = com.ixrilix.declex.action.builtin.LoadModelActionHolder_.getInstance_(getActivity());loadModel.init(orderNoneModel);
        loadModel.build(new Runnable() {


            @Override
            public void run() {
                // A null recyclerView means onDestroyView has already run, so the result is
                // dropped instead of touching released views.
                if (recyclerView!= null) {
                    if (orderNoneModel.getCode() == 1) {
                        // For example, server page 2 of 3 sets currentPage to 3 and keeps
                        // load-more on; page 3 of 3 turns it off.
                        currentPage = orderNoneModel.getCurrentPage() + 1;
                        if (orderNoneModel.getCurrentPage() >= orderNoneModel.getPageCount()) {
                            recyclerView.setHasLoadMore(false);
                        } else {
                            recyclerView.setHasLoadMore(true);
                        }
                        // Load-more appends to the list and ends the footer spinner, while a
                        // refresh replaces the list and ends the pull-to-refresh spinner.
                        if (isLoadMore) {
                            adapter.addList(orderNoneModel.getResult());
                            recyclerView.onLoadMoreComplete();
                        } else {
                            flNotice.setVisibility(View.VISIBLE);
                            adapter.setList(orderNoneModel.getResult());
                            srlf.onRefreshComplete();
                        }
                        // The notice shown for a refresh is hidden again when there are no items
                        // to show.
                        if (adapter.getItemCount() == 0) {
                            flNotice.setVisibility(View.GONE);
                        }
                    } else {
                        // Any code other than 1 shows the model's message, and the toast callback
                        // still ends whichever spinner is running.
                        final ToastActionHolder_ toastMessage  = ToastActionHolder_.getInstance_(getActivity());
                        toastMessage.init(orderNoneModel.getMsg());
                        toastMessage.build(new Runnable() {


                            @Override
                            public void run() {
                                if (isLoadMore) {
                                    recyclerView.onLoadMoreComplete();
                                } else {
                                    srlf.onRefreshComplete();
                                }
                            }
                        });
                        toastMessage.execute();
                    }
                }
            }
        }, new OnFailedRunnable() {


            @Override
            public void run() {
                if (recyclerView!= null) {
                    if (isLoadMore) {
                        recyclerView.onLoadMoreComplete();
                    } else {
                        srlf.onRefreshComplete();
                    }
                }
                // The error toast is shown even when the view is already gone; only the spinner
                // handling is guarded.
                final ToastActionHolder_ toastError  = ToastActionHolder_.getInstance_(getActivity());
                toastError.init(R.string.toast_error_message);
                toastError.build(null);
                toastError.execute();
            }
        }
        );
        // The action's own done and failed runnables become the load callbacks, so the handlers
        // above run when the background load finishes or throws.
        _load_orderNoneModel(getActivity(),"uid=" +PersonInfoHelper.getId()+ "&" +"ticket=" +PersonInfoHelper.getTicket()+ "&" +"page=" +currentPage,"waitShop","",loadModel.getDone(),loadModel.getFailed());
        loadModel.execute();
    }

    @Override
    public void updateNoPayModelFromServer() {
        // Replaces the parent's method so callers in the base class reach the action-driven load
        // above.
        $updateNoPayModelFromServer();
    }

}
