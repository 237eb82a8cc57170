/*
 * Adds view lookup, argument reading and server-request wiring to an order-detail screen fragment.
 * The lifecycle methods inflate the layout, copy each view into the superclass fields once the
 * view exists, attach click listeners that forward to the superclass handlers, and clear those
 * fields again when the view is torn down. Four server models (detail, remind, delete and receipt)
 * are loaded on background tasks whose query is built from orderSn. Each update method shows a
 * progress dialog, starts a load, then cancels the dialog and either acts on a code of 1 or toasts
 * the server's message. A nested builder stores orderSn in the arguments, and onCreate reads it
 * back before the superclass runs; the viewDestroyed_ flag keeps a late detail response from
 * touching cleared views.
 */
package com.telravik.shop.fragment.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;
import com.telravik.shop.activity.orders.EmsStateActivity;
import com.telravik.shop.rpc.NoDataModel_;
import com.telravik.shop.rpc.OrderDetailModel_;
import com.telravik.shop.service.PersonInfoHelper;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("unchecked")
@Router("order_detail")
public final class OrderDetailFragment_ extends OrderDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument key for the order number; it is the same string that injectFragmentArguments_ reads
     * and FragmentBuilder_.orderSn writes, so all three must change together.
     */
    public static final String ORDER_SN_ARG = "orderSn";
    /**
     * These fields keep the views that received click listeners in onViewChanged; they are set
     * only when the matching view exists in the layout.
     */
    private AutoRelativeLayout arlProduceDetail$view;
    private Button btnOrderComment$view;
    private Button btnOrderDelete$view;
    private Button btnOrderRemind$view;
    private Button btnOrderSure$view;
    private Button btnOrderWL$view;
    private TextView tvCall$view;
    private TextView tvRefund$view;
    private TextView tvService$view;
    /**
     * Notifier owned by this fragment; init_ registers the fragment as its listener, and
     * onViewCreated fires it so onViewChanged runs once per view creation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by onCreateView; it is null before creation and after onDestroyView, and
     * in that state internalFindViewById returns null.
     */
    private View contentView_;
    /**
     * Starts true so initDetailView does nothing before a view exists; it is volatile because
     * server results may arrive on a thread other than the one running the lifecycle methods.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is swapped in as the current one so that
        // registerOnViewChangedListener inside init_ attaches to it; the previous notifier is put
        // back afterwards so other components are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so orderSn and the message strings are already set
        // when the superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookups made while no view exists return null instead of throwing, which is why
        // onViewChanged checks each clickable view for null.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view built by the superclass takes priority; the layout resource is inflated only when
        // the superclass returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_order_detail_layout, container, false);
        }
        // Cleared here, not in onViewCreated, so initDetailView is allowed again as soon as a view
        // has been created.
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Every view field is nulled after the superclass teardown so the fragment holds no
        // references to the destroyed hierarchy; the flag is set last so initDetailView then
        // returns early.
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        allContainer = null;
        tvName = null;
        tvPhone = null;
        tvAddress = null;
        tvOrderStatus = null;
        tvProductDesc = null;
        tvProductTitle = null;
        tvPrice = null;
        tvNums = null;
        tvRefund = null;
        tvWL = null;
        tvPYWL = null;
        tvPay = null;
        tvMoney = null;
        tvOrderSn = null;
        tvOrderTime = null;
        tvPayTime = null;
        imgProductHead = null;
        btnOrderDelete = null;
        btnOrderRemind = null;
        btnOrderSure = null;
        btnOrderComment = null;
        btnOrderWL = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        // Resources are taken from the host activity, so this must run after the fragment is
        // attached.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // The progress and error texts are resolved once here and reused by every update method
        // below.
        progress_message = resources_.getString(R.string.progress_message);
        toast_error_message = resources_.getString(R.string.toast_error_message);
        // All four models start as null; the getters below treat null as "not loaded yet" and
        // start a background load.
        orderDetailModel = null;
        orderRemindModel = null;
        orderDeleteModel = null;
        orderReceiptModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after super.onViewCreated, so onViewChanged binds views on a fully created
        // hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each superclass field is filled from the current root; a view missing from the layout
        // leaves its field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        allContainer = ((AutoLinearLayout) hasViews.internalFindViewById(R.id.allContainer));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        tvPhone = ((TextView) hasViews.internalFindViewById(R.id.tvPhone));
        tvAddress = ((TextView) hasViews.internalFindViewById(R.id.tvAddress));
        tvOrderStatus = ((TextView) hasViews.internalFindViewById(R.id.tvOrderStatus));
        tvProductDesc = ((TextView) hasViews.internalFindViewById(R.id.tvProductDesc));
        tvProductTitle = ((TextView) hasViews.internalFindViewById(R.id.tvProductTitle));
        tvPrice = ((TextView) hasViews.internalFindViewById(R.id.tvPrice));
        tvNums = ((TextView) hasViews.internalFindViewById(R.id.tvNums));
        tvRefund = ((TextView) hasViews.internalFindViewById(R.id.tvRefund));
        tvWL = ((TextView) hasViews.internalFindViewById(R.id.tvWL));
        tvPYWL = ((TextView) hasViews.internalFindViewById(R.id.tvPYWL));
        tvPay = ((TextView) hasViews.internalFindViewById(R.id.tvPay));
        tvMoney = ((TextView) hasViews.internalFindViewById(R.id.tvMoney));
        tvOrderSn = ((TextView) hasViews.internalFindViewById(R.id.tvOrderSn));
        tvOrderTime = ((TextView) hasViews.internalFindViewById(R.id.tvOrderTime));
        tvPayTime = ((TextView) hasViews.internalFindViewById(R.id.tvPayTime));
        imgProductHead = ((ImageView) hasViews.internalFindViewById(R.id.imgProductHead));
        btnOrderDelete = ((Button) hasViews.internalFindViewById(R.id.btnOrderDelete));
        btnOrderRemind = ((Button) hasViews.internalFindViewById(R.id.btnOrderRemind));
        btnOrderSure = ((Button) hasViews.internalFindViewById(R.id.btnOrderSure));
        btnOrderComment = ((Button) hasViews.internalFindViewById(R.id.btnOrderComment));
        btnOrderWL = ((Button) hasViews.internalFindViewById(R.id.btnOrderWL));
        // These three views are looked up only to attach listeners and are not stored in
        // superclass fields.
        View view_tvCall = hasViews.internalFindViewById(R.id.tvCall);
        View view_tvService = hasViews.internalFindViewById(R.id.tvService);
        View view_arlProduceDetail = hasViews.internalFindViewById(R.id.arlProduceDetail);
        // Listeners are attached only to views that exist, so a layout without a given view just
        // loses that action instead of failing.
        if (view_tvCall!= null) {
            tvCall$view = ((TextView) view_tvCall);
            tvCall$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.tvCall();
                }

            }
            );
        }
        if (view_tvService!= null) {
            tvService$view = ((TextView) view_tvService);
            tvService$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.tvService();
                }

            }
            );
        }
        if (view_arlProduceDetail!= null) {
            arlProduceDetail$view = ((AutoRelativeLayout) view_arlProduceDetail);
            arlProduceDetail$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.arlProduceDetail();
                }

            }
            );
        }
        if (btnOrderDelete!= null) {
            btnOrderDelete$view = btnOrderDelete;
            btnOrderDelete$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.btnOrderDelete();
                }

            }
            );
        }
        if (btnOrderRemind!= null) {
            btnOrderRemind$view = btnOrderRemind;
            btnOrderRemind$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.btnOrderRemind();
                }

            }
            );
        }
        if (btnOrderSure!= null) {
            btnOrderSure$view = btnOrderSure;
            btnOrderSure$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.btnOrderSure();
                }

            }
            );
        }
        if (btnOrderComment!= null) {
            btnOrderComment$view = btnOrderComment;
            btnOrderComment$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.btnOrderComment();
                }

            }
            );
        }
        if (btnOrderWL!= null) {
            btnOrderWL$view = btnOrderWL;
            btnOrderWL$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.btnOrderWL();
                }

            }
            );
        }
        if (tvRefund!= null) {
            tvRefund$view = tvRefund;
            tvRefund$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.tvRefund();
                }

            }
            );
        }
        // Runs last, after every field and listener is in place, so the superclass setup code can
        // use any bound view.
        initViews();
    }

    /**
     * Reads orderSn from the arguments when present; without arguments or the key, orderSn keeps
     * its current value.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("orderSn")) {
                orderSn = args_.getString("orderSn");
            }
        }
    }

    /**
     * Blocks detail rendering while no view exists, because a server response can complete after
     * onDestroyView has nulled the fields that rendering uses.
     */
    @Override
    void initDetailView() {
        if (viewDestroyed_) {
            return ;
        } else {
            super.initDetailView();
        }
    }

    /**
     * Lazy getter: if the model is null it starts a background load and returns at once, so the
     * first call gets null and later calls get the loaded model.
     */
    public OrderDetailModel_ getOrderDetailModel() {
        if (orderDetailModel == null) {
            // The query is the order number as a key-value pair; an orderSn of A100 gives
            // order_sn=A100, and the second argument names the request.
            _load_orderDetailModel(getActivity(), ("order_sn="+ orderSn), "orderDetail", "", null, null);
        }
        return orderDetailModel;
    }

    /**
     * Fetches the detail model on a background task, stores it in the field, initialises it with
     * the same query, then runs onDone or reports the error to onFailed.
     */
    void _load_orderDetailModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        // When the caller passes no failure callback, a no-op one is used.
        final OnFailedRunnable onFailed = (_onFailed != null) ? _onFailed : new OnFailedRunnable() {

            @Override
            public void run() {
            }

        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // The field is assigned on the background thread before modelInit_ runs, so
                    // another thread may see the field set while the model is not yet initialised.
                    orderDetailModel = OrderDetailModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    orderDetailModel.modelInit_(query, orderBy, fields);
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

    /**
     * Same lazy pattern as getOrderDetailModel, using the order_sn query and the orderRemind
     * request name.
     */
    public NoDataModel_ getOrderRemindModel() {
        if (orderRemindModel == null) {
            _load_orderRemindModel(getActivity(), ("order_sn="+ orderSn), "orderRemind", "", null, null);
        }
        return orderRemindModel;
    }

    /**
     * Same background load as _load_orderDetailModel, but it fills orderRemindModel with a
     * NoDataModel_.
     */
    void _load_orderRemindModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = (_onFailed != null) ? _onFailed : new OnFailedRunnable() {

            @Override
            public void run() {
            }

        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    orderRemindModel = NoDataModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    orderRemindModel.modelInit_(query, orderBy, fields);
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

    /**
     * Same lazy pattern, using the order_sn query and the orderDelete request name.
     */
    public NoDataModel_ getOrderDeleteModel() {
        if (orderDeleteModel == null) {
            _load_orderDeleteModel(getActivity(), ("order_sn="+ orderSn), "orderDelete", "", null, null);
        }
        return orderDeleteModel;
    }

    /**
     * Same background load, storing the result in orderDeleteModel.
     */
    void _load_orderDeleteModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = (_onFailed != null) ? _onFailed : new OnFailedRunnable() {

            @Override
            public void run() {
            }

        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    orderDeleteModel = NoDataModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    orderDeleteModel.modelInit_(query, orderBy, fields);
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

    /**
     * Unlike the other getters, this query also carries the user's id and ticket.
     */
    public NoDataModel_ getOrderReceiptModel() {
        if (orderReceiptModel == null) {
            // With id 7, ticket abc and orderSn A100 the query becomes
            // uid=7&ticket=abc&order_sn=A100.
            _load_orderReceiptModel(getActivity(), ((("uid="+ PersonInfoHelper.getId())+"&ticket=")+ PersonInfoHelper.getTicket())+"&order_sn="+ orderSn, "orderReceipt", "", null, null);
        }
        return orderReceiptModel;
    }

    /**
     * Same background load, storing the result in orderReceiptModel.
     */
    void _load_orderReceiptModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = (_onFailed != null) ? _onFailed : new OnFailedRunnable() {

            @Override
            public void run() {
            }

        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    orderReceiptModel = NoDataModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    orderReceiptModel.modelInit_(query, orderBy, fields);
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

    private void ensureImports() {
    }

    /**
     * Opens the delivery-tracking screen for the order, or shows toast_wl_message when no delivery
     * number is present.
     */
    public void $btnOrderWL() {
        // The inner Runnable's fields hold values shared across the steps of this action, since
        // locals used by nested anonymous classes must be effectively final.
        Runnable sharedVariablesHolder = new Runnable() {

            String deliver_no_str;
            String deliver_name;
            Intent intent;

            public void run() {
                deliver_no_str = orderDetailBean.getDeliver_no();
                deliver_name = orderDetailBean.getDeliver_name();
                // The literal text "null" counts as missing, the same as null or an empty string,
                // so a value serialised as "null" never opens the tracking screen.
                if ((TextUtils.equals(deliver_no_str, "null")||TextUtils.isEmpty(deliver_no_str))) {
                    ToastActionHolder_ $Toast0 = ToastActionHolder_.getInstance_(getActivity());
                    $Toast0.init(toast_wl_message);
                    $Toast0.build(null);
                    $Toast0.execute();
                } else {
                    // Both the delivery number and the delivery name are passed as extras under
                    // the keys deliver_no and deliver_name for EmsStateActivity.
                    intent = new Intent(getContext(), EmsStateActivity.class);
                    intent.putExtra("deliver_no", deliver_no_str);
                    intent.putExtra("deliver_name", deliver_name);
                    startActivity(intent);
                }
            }

        }
        ;
        sharedVariablesHolder.run();
    }

    @Override
    public void btnOrderWL() {
        $btnOrderWL();
    }

    /**
     * Reloads the order detail behind a progress dialog; a code of 1 re-renders the detail, any
     * other code toasts the server message, and a failed load toasts toast_error_message.
     */
    public void $updateOrderDetailFromServer() {
        Runnable sharedVariablesHolder = new Runnable() {

            //Shared variables
            Dialog dialog;

            public void run() {
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(getActivity());
                $ProgressDialog0 .init();
                $ProgressDialog0 .message(progress_message);
                $ProgressDialog0 .build(new Runnable() {


                    @Override
                    public void run() {
                        // The load action wraps orderDetailModel and receives the success and
                        // failure callbacks that decide what the screen does next.
                        LoadModelActionHolder_ $LoadModel1 = LoadModelActionHolder_.getInstance_(getActivity());
                        $LoadModel1 .init(orderDetailModel);
                        $LoadModel1 .build(new Runnable() {


                            @Override
                            public void run() {
                                // The dialog is cancelled first on both paths, so it closes
                                // whether the code is 1 or not.
                                dialog.cancel();
                                if ((orderDetailModel.getCode() == 1)) {
                                    // Goes through the initDetailView override, so nothing is
                                    // drawn if the view was destroyed while the request ran.
                                    initDetailView();
                                } else {
                                    ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(getActivity());
                                    $Toast3 .init(orderDetailModel.getMsg());
                                    $Toast3 .build(null);
                                    $Toast3 .execute();
                                }
                            }

                        }, new OnFailedRunnable() {


                            @Override
                            public void run() {
                                dialog.cancel();
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                                $Toast2 .init(toast_error_message);
                                $Toast2 .build(null);
                                $Toast2 .execute();
                            }

                        });
                        // The background load gets the action's own done and failed callbacks, so
                        // its outcome reaches the runnables built just above; a fresh load runs
                        // even if the model is already set.
                        _load_orderDetailModel(getActivity(), ("order_sn="+ orderSn), "orderDetail", "", $LoadModel1 .getDone(), $LoadModel1 .getFailed());
                        $LoadModel1 .execute();
                    }

                }, null,null);
                // The dialog is read from the holder before execute, so the callbacks that cancel
                // it see a value when they run.
                dialog = $ProgressDialog0 .dialog();
                $ProgressDialog0 .execute();
            }

        }
        ;
        sharedVariablesHolder.run();
    }

    @Override
    public void updateOrderDetailFromServer() {
        $updateOrderDetailFromServer();
    }

    /**
     * Deletes the order behind a progress dialog; a code of 1 shows toase_delete_message and then
     * closes this fragment, any other code toasts the server's message.
     */
    public void $updateOrderDeleteFromServer() {
        Runnable sharedVariablesHolder = new Runnable() {

            //Shared variables
            Dialog dialog;

            public void run() {
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(getActivity());
                $ProgressDialog0 .init();
                $ProgressDialog0 .message(progress_message);
                $ProgressDialog0 .build(new Runnable() {


                    @Override
                    public void run() {
                        LoadModelActionHolder_ $LoadModel1 = LoadModelActionHolder_.getInstance_(getActivity());
                        $LoadModel1 .init(orderDeleteModel);
                        $LoadModel1 .build(new Runnable() {


                            @Override
                            public void run() {
                                dialog.cancel();
                                if ((orderDeleteModel.getCode() == 1)) {
                                    ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(getActivity());
                                    $Toast3 .init(toase_delete_message);
                                    // The toast's completion callback is used so the fragment is
                                    // popped only after the deletion message is shown.
                                    $Toast3 .build(new Runnable() {


                                        @Override
                                        public void run() {
                                            OrderDetailFragment_.this.pop();
                                        }

                                    });
                                    $Toast3 .execute();
                                } else {
                                    ToastActionHolder_ $Toast4 = ToastActionHolder_.getInstance_(getActivity());
                                    $Toast4 .init(orderDeleteModel.getMsg());
                                    $Toast4 .build(null);
                                    $Toast4 .execute();
                                }
                            }

                        }, new OnFailedRunnable() {


                            @Override
                            public void run() {
                                dialog.cancel();
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                                $Toast2 .init(toast_error_message);
                                $Toast2 .build(null);
                                $Toast2 .execute();
                            }

                        });
                        // Same query as the delete getter; the action's callbacks are passed so
                        // the result reaches the branches above.
                        _load_orderDeleteModel(getActivity(), ("order_sn="+ orderSn), "orderDelete", "", $LoadModel1 .getDone(), $LoadModel1 .getFailed());
                        $LoadModel1 .execute();
                    }

                }, null,null);
                dialog = $ProgressDialog0 .dialog();
                $ProgressDialog0 .execute();
            }

        }
        ;
        sharedVariablesHolder.run();
    }

    @Override
    public void updateOrderDeleteFromServer() {
        $updateOrderDeleteFromServer();
    }

    /**
     * Sends a reminder for the order behind a progress dialog; a code of 1 shows
     * toase_remind_message and hides the remind button so it cannot be sent again from this
     * screen.
     */
    public void $updateOrderRemindFromServer() {
        Runnable sharedVariablesHolder = new Runnable() {

            //Shared variables
            Dialog dialog;

            public void run() {
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(getActivity());
                $ProgressDialog0 .init();
                $ProgressDialog0 .message(progress_message);
                $ProgressDialog0 .build(new Runnable() {


                    @Override
                    public void run() {
                        LoadModelActionHolder_ $LoadModel1 = LoadModelActionHolder_.getInstance_(getActivity());
                        $LoadModel1 .init(orderRemindModel);
                        $LoadModel1 .build(new Runnable() {


                            @Override
                            public void run() {
                                dialog.cancel();
                                if ((orderRemindModel.getCode() == 1)) {
                                    ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(getActivity());
                                    $Toast3 .init(toase_remind_message);
                                    $Toast3 .build(new Runnable() {


                                        @Override
                                        public void run() {
                                            // Runs from the toast's completion callback, so the
                                            // button disappears after the message appears.
                                            btnOrderRemind.setVisibility(View.GONE);
                                        }

                                    });
                                    $Toast3 .execute();
                                } else {
                                    ToastActionHolder_ $Toast4 = ToastActionHolder_.getInstance_(getActivity());
                                    $Toast4 .init(orderRemindModel.getMsg());
                                    $Toast4 .build(null);
                                    $Toast4 .execute();
                                }
                            }

                        }, new OnFailedRunnable() {


                            @Override
                            public void run() {
                                dialog.cancel();
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                                $Toast2 .init(toast_error_message);
                                $Toast2 .build(null);
                                $Toast2 .execute();
                            }

                        });
                        // The reminder reuses the plain order_sn query and routes its result
                        // through the action's callbacks.
                        _load_orderRemindModel(getActivity(), ("order_sn="+ orderSn), "orderRemind", "", $LoadModel1 .getDone(), $LoadModel1 .getFailed());
                        $LoadModel1 .execute();
                    }

                }, null,null);
                dialog = $ProgressDialog0 .dialog();
                $ProgressDialog0 .execute();
            }

        }
        ;
        sharedVariablesHolder.run();
    }

    @Override
    public void updateOrderRemindFromServer() {
        $updateOrderRemindFromServer();
    }

    /**
     * Confirms receipt of the order behind a progress dialog; a code of 1 starts a fresh detail
     * update so the status shown matches the server, any other code toasts the server's message.
     */
    public void $updateOrderReceiptFromServer() {
        Runnable sharedVariablesHolder = new Runnable() {

            //Shared variables
            Dialog dialog;

            public void run() {
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(getActivity());
                $ProgressDialog0 .init();
                $ProgressDialog0 .message(progress_message);
                $ProgressDialog0 .build(new Runnable() {


                    @Override
                    public void run() {
                        LoadModelActionHolder_ $LoadModel1 = LoadModelActionHolder_.getInstance_(getActivity());
                        $LoadModel1 .init(orderReceiptModel);
                        $LoadModel1 .build(new Runnable() {


                            @Override
                            public void run() {
                                dialog.cancel();
                                if ((orderReceiptModel.getCode() == 1)) {
                                    // This opens a second progress dialog and request; the first
                                    // dialog has already been cancelled at this point.
                                    updateOrderDetailFromServer();
                                } else {
                                    ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(getActivity());
                                    $Toast3 .init(orderReceiptModel.getMsg());
                                    $Toast3 .build(null);
                                    $Toast3 .execute();
                                }
                            }

                        }, new OnFailedRunnable() {


                            @Override
                            public void run() {
                                dialog.cancel();
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                                $Toast2 .init(toast_error_message);
                                $Toast2 .build(null);
                                $Toast2 .execute();
                            }

                        });
                        // The query is rebuilt here with the current id and ticket, so changes to
                        // the user's session since the getter was called are picked up.
                        _load_orderReceiptModel(getActivity(), ((("uid="+ PersonInfoHelper.getId())+"&ticket=")+ PersonInfoHelper.getTicket())+"&order_sn="+ orderSn, "orderReceipt", "", $LoadModel1 .getDone(), $LoadModel1 .getFailed());
                        $LoadModel1 .execute();
                    }

                }, null,null);
                dialog = $ProgressDialog0 .dialog();
                $ProgressDialog0 .execute();
            }

        }
        ;
        sharedVariablesHolder.run();
    }

    @Override
    public void updateOrderReceiptFromServer() {
        $updateOrderReceiptFromServer();
    }

    /**
     * Builds instances of this subclass so the binding and loading logic above is present;
     * arguments collected by the builder are handed to the new fragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, OrderDetailFragment>
    {


        @Override
        public OrderDetailFragment build() {
            OrderDetailFragment_ fragment_ = new OrderDetailFragment_();
            // The arguments are set before the fragment is returned, so onCreate can read orderSn
            // from them.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the order number under the orderSn key, which injectFragmentArguments_ reads in
         * onCreate; returns the builder so calls can be chained.
         */
        public FragmentBuilder_ orderSn(String orderSn) {
            args.putString("orderSn", orderSn);
            return this;
        }

    }

}
