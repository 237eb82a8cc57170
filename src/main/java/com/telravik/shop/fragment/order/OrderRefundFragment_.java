/*
 * Extends the refund order fragment to inflate its layout, bind its views and click handlers, and
 * fetch the paged refund order model in the background. onCreate registers the fragment as a
 * view-change listener, onCreateView inflates the layout, and onViewCreated fires the notifier.
 * The notifier's onViewChanged then looks up each view, wires the clicks and calls initViews.
 * $updateNoPayModelFromServer prepares a load action whose done and failed callbacks apply a page
 * to the adapter and list, then hands them to loadOrderNoneModel, which builds the model off the
 * main thread. View fields are shared state cleared in onDestroyView, so the callbacks check
 * recyclerView before touching views.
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
import com.telravik.shop.adapter.OrderRefundAdapter_;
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

public final class OrderRefundFragment_ extends OrderRefundFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Own notifier that collects the listeners registered during onCreate and is fired once the
     * view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private Button noorderFreelookView;
    private ImageView imgCloseView;
    private AutoFrameLayout flNoticeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier as the current one so the registration in
        // initFromBundle lands on it, then restores the previous notifier so other components keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view tree, so lookups return null
        // and the binding code skips the missing views.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the superclass supplies no view, the order layout is inflated; attachToRoot is
        // false because the fragment manager attaches the returned view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_order_none_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference once the view is gone, so late network callbacks see
        // recyclerView as null and leave the views alone.
        contentView_ = null;
        srlf = null;
        recyclerView = null;
        emptyView = null;
        flNotice = null;
        tvNotice = null;
    }

    private void initFromBundle(Bundle bundle_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Creates the adapter bound to the hosting activity; the model stays null until a load
        // assigns it.
        adapter = OrderRefundAdapter_.getInstance_(getActivity());
        // The model is loaded lazily on first access
        orderNoneModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which must run after the view exists because it resolves views
        // through contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrderRefundFragment_.FragmentBuilder_ builder() {
        return new OrderRefundFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null for ids absent from the layout, and the click handlers below are
        // attached only when their view was found.
        srlf = ((SwipeRefreshLayoutFinal) hasViews.internalFindViewById(R.id.srlf));
        recyclerView = ((RecyclerViewFinal) hasViews.internalFindViewById(R.id.recyclerView));
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        flNotice = hasViews.internalFindViewById(R.id.flNotice);
        tvNotice = ((TextView) hasViews.internalFindViewById(R.id.tvNotice));
        View view_noorderFreelook = hasViews.internalFindViewById(R.id.noorder_freelook);
        View view_imgClose = hasViews.internalFindViewById(R.id.imgClose);
        if (view_noorderFreelook!= null) {
            noorderFreelookView = ((Button) view_noorderFreelook);
            noorderFreelookView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderRefundFragment_.this.noorder_freelook();
                }
            });
        }
        if (view_imgClose!= null) {
            imgCloseView = ((ImageView) view_imgClose);
            imgCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderRefundFragment_.this.imgClose();
                }
            });
        }
        if (flNotice!= null) {
            flNoticeView = ((AutoFrameLayout) flNotice);
            flNoticeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderRefundFragment_.this.flNotice();
                }
            });
        }
        initViews();
    }

    /**
     * With a success code of 1, a server report of page 2 of 3 makes currentPage 3 and keeps
     * load-more on, while page 3 of 3 switches it off. A load-more appends the result and ends the
     * footer spinner; a refresh replaces the list, shows the notice and ends the pull spinner. An
     * empty adapter hides the notice and stops further load-more. Any other code shows the server
     * message and ends the active spinner once the toast action completes.
     */
    public void $updateNoPayModelFromServer() {
        LoadModelActionHolder_ loadModel = LoadModelActionHolder_.getInstance_(getActivity());
        loadModel.init(orderNoneModel);
        loadModel.build(new Runnable() {
            @Override
            public void run() {
                if (recyclerView!= null) {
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
                        ToastActionHolder_ successToast = ToastActionHolder_.getInstance_(getActivity());
                        successToast.init(orderNoneModel.getMsg());
                        successToast.build(new Runnable() {
                            @Override
                            public void run() {
                                if (isLoadMore) {
                                    recyclerView.onLoadMoreComplete();
                                } else {
                                    srlf.onRefreshComplete();
                                }
                            }
                        });
                        successToast.execute();
                    }
                }
            }
        }
        , new OnFailedRunnable() {
            @Override
            public void run() {
                // Ends the spinner that started this request, then shows the generic error toast
                // even when the view is gone.
                if (recyclerView!= null) {
                    if (isLoadMore) {
                        recyclerView.onLoadMoreComplete();
                    } else {
                        srlf.onRefreshComplete();
                    }
                }
                ToastActionHolder_ failureToast = ToastActionHolder_.getInstance_(getActivity());
                failureToast.init(R.string.toast_error_message);
                failureToast.build(null);
                failureToast.execute();
            }
        }
        );
        // The query carries the user id, the ticket and the page to request, with "refund" as the
        // orderBy value. The load action's done and failed callbacks are handed over so the model
        // fetch drives them.
        loadOrderNoneModel(getActivity(), ((((("uid=" + PersonInfoHelper.getId())+ "&ticket=")+ PersonInfoHelper.getTicket())+ "&page=")+ currentPage), "refund", "", loadModel.getDone(), loadModel.getFailed());
        loadModel.execute();
    }

    void loadOrderNoneModel(final Context context, final String query, final String orderBy, final String fields, final Runnable success, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed;
        // Substitutes a no-op failure handler when none is given, so the background task always
        // has one to call.
        if (failed!= null) {
            onFailed = failed;
        } else {
            onFailed = new OnFailedRunnable() {
                @Override
                public void run() {
                    // Do nothing - exception not handled
                }
            }
            ;
        }
        // The fetch runs on BackgroundExecutor, so the model field is assigned off the main thread
        // and the success callback is invoked from that task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Builds the model from query, orderBy and fields, then initialises it with
                    // the same values before reporting success; any Throwable along the way goes
                    // to the failure handler instead.
                    orderNoneModel = OrderNoneModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    orderNoneModel.modelInit_(query, orderBy, fields);
                    if (success!= null) {
                        success.run();
                    }
                } catch (Throwable e) {
                    if (onFailed!= null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    public OrderNoneModel_ getOrderNoneModel() {
        // Starts a background load when no model exists yet and returns at once, so the field may
        // still be null when this returns.
        if (orderNoneModel == null) {
            loadOrderNoneModel(getActivity(), ((((("uid=" + PersonInfoHelper.getId())+ "&ticket=")+ PersonInfoHelper.getTicket())+ "&page=")+ currentPage), "refund", "", null, null);
        }
        return orderNoneModel;
    }

    @Override
    public void updateNoPayModelFromServer() {
        $updateNoPayModelFromServer();
    }

    private void ensureImports() {
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<OrderRefundFragment_.FragmentBuilder_, OrderRefundFragment>
    {


        @Override
        public OrderRefundFragment build() {
            // Creates the subclass so the bindings above apply, and passes on the builder's
            // accumulated arguments.
            OrderRefundFragment_ fragment_ = new OrderRefundFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
