/*
 * Subclass of OrderWaitReceiveFragment that ties its lifecycle to view binding and server loading.
 * onCreate registers this fragment on its own view-change notifier and creates the adapter.
 * onCreateView keeps the root view, and onViewCreated then fires onViewChanged, which looks up the
 * views, attaches click handlers and calls initViews. updateNoPayModelFromServer fetches a page of
 * orders on a background task and, through a load-model action's callbacks, replaces or appends
 * the list, updates paging and ends the refresh or load-more spinner. onDestroyView drops every
 * view reference so late replies leave the UI alone.
 */
package com.telravik.shop.fragment.order;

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
import com.telravik.shop.R;
import com.telravik.shop.adapter.OrderWaitReceiveAdapter_;
import com.zhy.autolayout.AutoFrameLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderWaitReceiveFragment_
    extends OrderWaitReceiveFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_ and notifies them once the fragment's view
     * exists, which triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this fragment's own one so that the
        // registration inside init_ lands here. init_ must run before super.onCreate, and the
        // previous notifier is restored afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root view, so every lookup yields
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the superclass supplies no view, fragment_order_none_layout is inflated without
        // attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_order_none_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the views lets the load callbacks detect a destroyed view through their
        // recyclerView null check and skip UI work.
        contentView_ = null;
        srlf = null;
        recyclerView = null;
        emptyView = null;
        flNotice = null;
        tvNotice = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is created here, before any view exists, so initViews can hand it to the
        // list.
        adapter = OrderWaitReceiveAdapter_.getInstance_(getActivity());
        // Starting from null makes getOrderNoneModel start a fetch on first access.
        orderNoneModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged on the listener registered in init_, so views are bound only after
        // the root view is in place.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrderWaitReceiveFragment_.FragmentBuilder_ builder() {
        return new OrderWaitReceiveFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        srlf = ((SwipeRefreshLayoutFinal) hasViews.internalFindViewById(R.id.srlf));
        recyclerView = ((RecyclerViewFinal) hasViews.internalFindViewById(R.id.recyclerView));
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        flNotice = hasViews.internalFindViewById(R.id.flNotice);
        tvNotice = ((TextView) hasViews.internalFindViewById(R.id.tvNotice));
        {
            View view = hasViews.internalFindViewById(R.id.noorder_freelook);
            if (view!= null) {
                this.noorder_freelook$view = ((Button) view);
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        noorder_freelook();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.imgClose);
            if (view!= null) {
                this.imgClose$view = ((ImageView) view);
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        imgClose();
                    }

                }
                );
            }
        }
        // flNotice is cast to AutoFrameLayout, so the layout must declare that type or the cast
        // throws a ClassCastException.
        if (flNotice!= null) {
            this.flNotice$view = ((AutoFrameLayout) flNotice);
            flNotice.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    flNotice();
                }

            }
            );
        }
        // initViews is called last because it uses the fields bound above.
        initViews();
    }

    private Button noorder_freelook$view;
    private ImageView imgClose$view;
    private AutoFrameLayout flNotice$view;

    @Override
    public void updateNoPayModelFromServer() {
        // The request and the reply handling both live in $updateNoPayModelFromServer.
        $updateNoPayModelFromServer();
    }

    private void ensureImports() {
    }

    //__________________________ DeclEx Code __________________________

    public com.telravik.shop.rpc.OrderNoneModel_ getOrderNoneModel() {
        // With no model yet, a fetch for the current page ordered as waitReceive is started on a
        // background task, so the value returned by this call may still be null.
        if (orderNoneModel == null) {
            // With currentPage 2 the query becomes uid=<id>&ticket=<ticket>&page=2.
            _load_orderNoneModel(getActivity() ,
new StringBuilder().append("uid=") . append(com.telravik.shop.service.PersonInfoHelper.getId()) . append("&ticket=") . append(com.telravik.shop.service.PersonInfoHelper.getTicket()) . append("&page=") . append(currentPage) . toString(), "waitReceive", "" , null , null );
        }
        return orderNoneModel;
    }

    void _load_orderNoneModel(final android.content.Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable onFailedCallback) {
        // Without a callback, a runnable whose run does nothing is used, so failures are handed to
        // it and then dropped.
        final OnFailedRunnable onFailed =
            onFailedCallback != null
                ? onFailedCallback
                : new OnFailedRunnable() {
                @Override
                public void run() {}
            };

        // The fetch runs off the calling thread, and orderNoneModel is assigned from that
        // background task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
                @Override
                public void execute() {
                    try {
                        orderNoneModel = com.telravik.shop.rpc.OrderNoneModel_.getModel_(context, query, orderBy , fields, java.util.Arrays.asList(java.lang.annotation.Annotation.class, com.ixrilix.declex.api.model.Model.class, com.ixrilix.declex.api.server.ServerModel.class));
                        // modelInit_ gets the same query, order and fields before onDone runs, so
                        // callbacks see an initialised model.
                        orderNoneModel.modelInit_(query, orderBy, fields);

                        // onDone runs on the background thread only after a successful fetch; an
                        // exception from getModel_, modelInit_ or onDone itself goes to the
                        // failure path.
                        if (onDone != null) {
                            onDone.run();
                        }

                    } catch (final Throwable e) {

                        if (onFailed != null) {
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
     * Builds a load-model action whose done runnable handles the server reply and whose failed
     * runnable ends the spinner and shows an error toast. It then starts the fetch with the
     * holder's done and failed callbacks and executes the holder. The action is built first
     * because the load is handed its callbacks.
     */
    public void $updateNoPayModelFromServer() {

{final LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(getActivity());
    loadModelHolder.init(orderNoneModel);
    loadModelHolder.build(
    new Runnable() {
        @Override
        public void run() {
            // A null recyclerView means onDestroyView has run, so the reply is ignored.
            if (recyclerView != null) {
                // A code of 1 is treated as success; any other code shows the server message.
                if (orderNoneModel.getCode()==1) {
                    // The next request asks for the page after the one returned. If the server
                    // reports page 2 of 3, currentPage becomes 3 and load-more stays on; page 3 of
                    // 3 turns it off.
                    currentPage = orderNoneModel.getCurrentPage() + 1;
                    if (orderNoneModel.getCurrentPage() >= orderNoneModel.getPageCount()) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    // Load-more appends to the list; a refresh replaces it and shows the notice
                    // bar again.
                    if (isLoadMore) {
                        adapter.addList(orderNoneModel.getResult());
                        recyclerView.onLoadMoreComplete();
                    } else {
                        flNotice.setVisibility(View.VISIBLE);
                        adapter.setList(orderNoneModel.getResult());
                        srlf.onRefreshComplete();

                    }
                    // The notice bar is hidden again when the list ends up empty.
                    if (adapter.getItemCount() == 0) {
                        flNotice.setVisibility(View.GONE);
                    }
                } else {
                    {final ToastActionHolder_ messageToast = ToastActionHolder_.getInstance_(getActivity());
    // The toast's done runnable ends whichever spinner this request started.
    messageToast.init(orderNoneModel.getMsg());
    messageToast.build(
    new Runnable() {
        @Override
        public void run() {
            if (isLoadMore) {
                recyclerView.onLoadMoreComplete();
            } else {
                srlf.onRefreshComplete();
            }
        }
    });
    messageToast.execute();}

                }
            }
        }
    },
    new OnFailedRunnable() {
        @Override
        public void run() {
            // The spinner is ended only while the view still exists, but the generic error toast
            // is shown either way.
            if (recyclerView != null) {
                if (isLoadMore) {
                    recyclerView.onLoadMoreComplete();
                } else {
                    srlf.onRefreshComplete();
                }
            }

            {final ToastActionHolder_ errorToast = ToastActionHolder_.getInstance_(getActivity());
    errorToast.init(R.string.toast_error_message);
    // No runnable is needed after the error toast.
    errorToast.build(null);
    errorToast.execute();}

        }
    });
    // Uses the same uid, ticket and page query as getOrderNoneModel, but passes the action's
    // callbacks so the result reaches the handlers above.
    _load_orderNoneModel(getActivity() ,
new StringBuilder().append("uid=") . append(com.telravik.shop.service.PersonInfoHelper.getId()) . append("&ticket=") . append(com.telravik.shop.service.PersonInfoHelper.getTicket()) . append("&page=") . append(currentPage) . toString(), "waitReceive", "" , loadModelHolder.getDone() , loadModelHolder.getFailed() );
    loadModelHolder.execute();}
}
    //-----------------------------------------------------------------

    public static class FragmentBuilder_
        extends FragmentBuilder<OrderWaitReceiveFragment_.FragmentBuilder_, OrderWaitReceiveFragment>
    {


        @Override
        public OrderWaitReceiveFragment build() {
            // Creates the subclass so the binding and loading above apply, and hands it the
            // arguments collected by the builder.
            OrderWaitReceiveFragment_ fragment_ = new OrderWaitReceiveFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
