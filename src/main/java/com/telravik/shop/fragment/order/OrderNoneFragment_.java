/*
 * Concrete fragment behind OrderNoneFragment: it inflates the layout, binds the annotated views
 * and click handlers, and carries out the model loading. onCreate registers the fragment for
 * view-change notices. onViewCreated later fires onViewChanged, which looks up the views, attaches
 * listeners and then calls initViews. updateNoPayModelFromServer is sent to
 * $updateNoPayModelFromServer, which loads the model on a background thread and runs the success
 * or failure branch through a LoadModel action holder. onDestroyView clears every view reference,
 * which is why the load callbacks check recyclerView for null.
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

public final class OrderNoneFragment_
    extends OrderNoneFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, so the listener registered in init_ fires only for this
     * fragment's view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier makes the registration in init_ land on it. The previous
        // notifier is restored afterwards, so code that runs later is not tied to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so lookups at those
        // times return null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating the layout when the parent gives no view; attachToRoot is false
        // because the fragment manager attaches the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_order_none_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the view fields releases the destroyed views and makes late load callbacks see
        // a null recyclerView.
        srlf = null;
        recyclerView = null;
        emptyView = null;
        flNotice = null;
        tvNotice = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is created with the activity as its context. The model starts as null, so
        // nothing is fetched until a load runs.
        adapter = OrderNoneAdapter_.getInstance_(getActivity());
        orderNoneModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies after the parent's onViewCreated, when contentView_ is set, so every
        // internalFindViewById call in onViewChanged can find its view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrderNoneFragment_.FragmentBuilder_ builder() {
        return new OrderNoneFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the id is not in the layout; click listeners are attached only
        // to views that were found.
        srlf = ((SwipeRefreshLayoutFinal) hasViews.internalFindViewById(R.id.srlf));
        recyclerView = ((RecyclerViewFinal) hasViews.internalFindViewById(R.id.recyclerView));
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        flNotice = hasViews.internalFindViewById(R.id.flNotice);
        tvNotice = ((TextView) hasViews.internalFindViewById(R.id.tvNotice));
        View view_noorder_freelook = hasViews.internalFindViewById(R.id.noorder_freelook);
        View view_imgClose = hasViews.internalFindViewById(R.id.imgClose);
        if (view_noorder_freelook!= null) {
            noorder_freelook$view = ((Button) view_noorder_freelook);
            noorder_freelook$view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OrderNoneFragment_.this.noorder_freelook();
                }

            }
            );
        }
        if (view_imgClose!= null) {
            imgClose$view = ((ImageView) view_imgClose);
            imgClose$view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OrderNoneFragment_.this.imgClose();
                }

            }
            );
        }
        if (flNotice!= null) {
            // The cast requires flNotice to be an AutoFrameLayout in the layout; any other type
            // throws ClassCastException here.
            flNotice$view = ((AutoFrameLayout) flNotice);
            flNotice$view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OrderNoneFragment_.this.flNotice();
                }

            }
            );
        }
        // initViews runs last because it uses tvNotice, recyclerView and srlf, which must already
        // be bound.
        initViews();
    }

    /**
     * Starts an asynchronous load if the model is still null and returns at once, so the first
     * call returns null.
     */
    public OrderNoneModel_ getOrderNoneModel() {
        if (orderNoneModel == null) {
            // Builds the same string as the @Model template; for example, id 42, ticket t and page
            // 2 give "uid=42&ticket=t&page=2".
            _load_orderNoneModel(getActivity(), (("uid=" + PersonInfoHelper.getId()+ "&ticket="+ PersonInfoHelper.getTicket())+ "&page=")+ currentPage, "none", "", null, null);
        }
        return orderNoneModel;
    }

    private Button noorder_freelook$view;
    private ImageView imgClose$view;
    private AutoFrameLayout flNotice$view;

    public static class FragmentBuilder_
        extends FragmentBuilder<OrderNoneFragment_.FragmentBuilder_, OrderNoneFragment>
    {


        @Override
        public OrderNoneFragment build() {
            // The builder's argument bundle becomes the new fragment's arguments.
            OrderNoneFragment_ fragment_ = new OrderNoneFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    /**
     * Runs the fetch on BackgroundExecutor. On success it assigns orderNoneModel, calls modelInit_
     * with the same query, orderBy and fields, and then runs onDone. Any Throwable raised along
     * the way goes to onFailed.
     */
    void _load_orderNoneModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        // When no failure handler is given, an empty one is used, so errors are dropped without
        // further handling.
        final OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        }
        ;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The class list passed along matches the field's @Model and @ServerModel
                    // annotations, plus Annotation itself.
                    orderNoneModel = OrderNoneModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    orderNoneModel.modelInit_(query, orderBy, fields);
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

    private void ensureImports() {
    }

    /**
     * Sets up a LoadModel holder with a success runnable and a failure runnable, starts the
     * background load using the holder's done and failed callbacks, and then executes the holder.
     * The success path repeats OrderNoneFragment's paging, list and banner steps.
     */
    public void $updateNoPayModelFromServer() {
        LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(getActivity());
        // On the first load orderNoneModel may still be null, since the fetch below is what
        // assigns it.
        $LoadModel0 .init(orderNoneModel);
        $LoadModel0 .build(new Runnable() {


            @Override
            public void run() {
                if (recyclerView!= null) {
                    // Code 1 counts as success. Any other code goes to the else branch, which
                    // shows the server's message.
                    if (orderNoneModel.getCode() == 1) {
                        currentPage = (orderNoneModel.getCurrentPage()+ 1);
                        if (orderNoneModel.getCurrentPage()>= orderNoneModel.getPageCount()) {
                            recyclerView.setHasLoadMore(false);
                        } else {
                            recyclerView.setHasLoadMore(true);
                        }
                        if (isLoadMore) {
                            adapter.addList(orderNoneModel.getResult());
                            recyclerView.onLoadMoreComplete();
                        } else {
                            flNotice.setVisibility(View.VISIBLE);
                            adapter.setList(orderNoneModel.getResult());
                            srlf.onRefreshComplete();
                        }
                        if (adapter.getItemCount() == 0) {
                            flNotice.setVisibility(View.GONE);
                            recyclerView.setHasLoadMore(false);
                        }
                    } else {
                        ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                        $Toast2 .init(orderNoneModel.getMsg());
                        // For an error code, the spinner is stopped inside the toast's callback,
                        // so it finishes when the toast action executes.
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
                // On failure, the active spinner is stopped only while the views still exist, but
                // the generic error toast is always shown.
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
        // The query is rebuilt here from currentPage at call time, so onRefresh's reset to 1
        // reaches the request.
        _load_orderNoneModel(getActivity(), (("uid=" + PersonInfoHelper.getId()+ "&ticket="+ PersonInfoHelper.getTicket())+ "&page=")+ currentPage, "none", "", $LoadModel0 .getDone(), $LoadModel0 .getFailed());
        $LoadModel0 .execute();
    }

    @Override
    public void updateNoPayModelFromServer() {
        // Both onRefresh and loadMore in the parent call updateNoPayModelFromServer, so their
        // loads land here.
        $updateNoPayModelFromServer();
    }

}
