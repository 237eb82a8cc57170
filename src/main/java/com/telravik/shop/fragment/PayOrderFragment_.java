/*
 * Extends PayOrderFragment with view binding, argument injection and server calls for paying an
 * order. onCreate reads order_sn, pay_amount and type from the arguments, loads two resource
 * strings and starts background loads of the two PayOrderModel_ fields. onViewCreated then finds
 * the views, wires click handlers and calls initViews. Each of the two put...ToServer calls builds
 * a fresh model from order_sn and the selected row, shows a progress dialog and sends the model on
 * a background thread; on code 1 it opens the payment activity with the returned data as JSON.
 * FragmentBuilder_ creates instances that carry their arguments.
 */
package com.telravik.shop.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.telravik.shop.R;
import com.telravik.shop.rpc.PayOrderModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router("pay_order")
public final class PayOrderFragment_
    extends PayOrderFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument keys shared by FragmentBuilder_, which writes them, and injectFragmentArguments_,
     * which reads them back; changing one side alone would leave the field unset.
     */
    public final static String ORDER_SN_ARG = "order_sn";
    public final static String PAY_AMOUNT_ARG = "pay_amount";
    public final static String TYPE_ARG = "type";
    /**
     * Root view from onCreateView; it is null before that call and after onDestroyView, so lookups
     * through internalFindViewById return null then.
     */
    private View contentView;
    /**
     * Notifier owned by this fragment; init_ registers the fragment as its listener and
     * onViewCreated fires it once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this fragment's notifier as the current one and returns the old
        // one, so the registerOnViewChangedListener call inside init_ lands here; the old notifier
        // is restored afterwards so it is not left pointing at this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the argument fields and resource strings are
        // already set when the superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Called from onViewChanged; a missing root view gives null for every id, which the null
        // checks there then skip.
        if (contentView == null) {
            return null;
        }
        return contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; the layout is inflated only when it returns null, with
        // attachToRoot false because the fragment manager adds the view to container itself.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.activity_order_pay, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old view hierarchy be released while the fragment
        // instance lives on, for example on the back stack; onViewChanged binds fresh ones when
        // the view is created again.
        contentView = null;
        toolbar = null;
        tv_pay_money = null;
        rel_alipay = null;
        rel_wechat = null;
        selectimg_alipay = null;
        unselectimg_alipay = null;
        selectimg_wechat = null;
        unselectimg_wechat = null;
        tv_total_money = null;
        tv_order_number = null;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() must be non-null here, which holds in onCreate because it follows
        // attachment to the activity.
        final android.content.res.Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each of the three fields is overwritten only when its key is present, so a missing key
        // leaves the field's current value in place.
        injectFragmentArguments_();
        progress_message = resources_.getString(com.telravik.shop.R.string.progress_message);
        toast_error_message = resources_.getString(com.telravik.shop.R.string.toast_error_message);
        // Each model is loaded only while its field is null; the load finishes on a background
        // thread and assigns the field there, so code running straight after onCreate may still
        // see null.
        if (yymgPayOrderModel == null) {
            loadYymgPayOrderModel(this.getActivity(), "", "yymgOrderPay", "", null, null);
        }
        if (normalPayOrderModel == null) {
            loadNormalPayOrderModel(this.getActivity(), "", "orderPay", "", null, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as HasViews after super.onViewCreated has run, so
        // views are looked up in the contentView returned from onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PayOrderFragment_.FragmentBuilder_ builder() {
        return new PayOrderFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the layout lacks the id; the listener setup below checks for
        // that, while initViews runs either way.
        toolbar = ((Toolbar) hasViews.internalFindViewById(com.telravik.shop.R.id.toolbar));
        tv_pay_money = ((TextView) hasViews.internalFindViewById(com.telravik.shop.R.id.tv_pay_money));
        rel_alipay = ((RelativeLayout) hasViews.internalFindViewById(com.telravik.shop.R.id.rel_alipay));
        rel_wechat = ((RelativeLayout) hasViews.internalFindViewById(com.telravik.shop.R.id.rel_wechat));
        selectimg_alipay = ((ImageView) hasViews.internalFindViewById(com.telravik.shop.R.id.selectimg_alipay));
        unselectimg_alipay = ((ImageView) hasViews.internalFindViewById(com.telravik.shop.R.id.unselectimg_alipay));
        selectimg_wechat = ((ImageView) hasViews.internalFindViewById(com.telravik.shop.R.id.selectimg_wechat));
        unselectimg_wechat = ((ImageView) hasViews.internalFindViewById(com.telravik.shop.R.id.unselectimg_wechat));
        tv_total_money = ((TextView) hasViews.internalFindViewById(com.telravik.shop.R.id.tv_total_money));
        tv_order_number = ((TextView) hasViews.internalFindViewById(com.telravik.shop.R.id.tv_order_number));
        if (rel_alipay!= null) {
            // Clicks on the two rows and on tv_pay_money are forwarded to the superclass methods
            // of the same names.
            rel_alipay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PayOrderFragment_.this.rel_alipay();
                }

            }
            );
        }
        if (rel_wechat!= null) {
            rel_wechat.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PayOrderFragment_.this.rel_wechat();
                }

            }
            );
        }
        if (tv_pay_money!= null) {
            tv_pay_money.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PayOrderFragment_.this.tv_pay_money();
                }

            }
            );
        }
        // initViews comes last so every view field above is bound before it runs.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(ORDER_SN_ARG)) {
                order_sn = args.getString(ORDER_SN_ARG);
            }
            if (args.containsKey(PAY_AMOUNT_ARG)) {
                pay_amount = args.getString(PAY_AMOUNT_ARG);
            }
            if (args.containsKey(TYPE_ARG)) {
                type = args.getString(TYPE_ARG);
            }
        }
    }

    /**
     * Fetches the model through PayOrderModel_.getModel_ on a background task, initialises it with
     * the same query, orderBy and fields, then runs onDone on that thread. A null onFailedParam is
     * replaced by an empty handler, so a failure is then passed to that handler and goes no
     * further.
     */
    void loadYymgPayOrderModel(final android.content.Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final com.ixrilix.declex.api.action.runnable.OnFailedRunnable onFailedParam) {
        com.ixrilix.declex.api.action.runnable.OnFailedRunnable onFailed1 = onFailedParam;
        if (onFailed1 == null) {
            onFailed1 = new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() {


                @Override
                public void run() {

                }

            }
            ;
        }
        final com.ixrilix.declex.api.action.runnable.OnFailedRunnable onFailed = onFailed1;
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The field is assigned from the background thread, not the main thread.
                    yymgPayOrderModel = PayOrderModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    yymgPayOrderModel.modelInit_(query, orderBy, fields);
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
     * Same steps as loadYymgPayOrderModel but for normalPayOrderModel; init_ calls it with orderBy
     * "orderPay" instead of "yymgOrderPay".
     */
    void loadNormalPayOrderModel(final android.content.Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final com.ixrilix.declex.api.action.runnable.OnFailedRunnable onFailedParam) {
        com.ixrilix.declex.api.action.runnable.OnFailedRunnable onFailed1 = onFailedParam;
        if (onFailed1 == null) {
            onFailed1 = new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() {


                @Override
                public void run() {

                }

            }
            ;
        }
        final com.ixrilix.declex.api.action.runnable.OnFailedRunnable onFailed = onFailed1;
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    normalPayOrderModel = PayOrderModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    normalPayOrderModel.modelInit_(query, orderBy, fields);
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

    public void $putYymgOrderPayModelToServer() {
        // The anonymous Runnable holds intent and dialog as fields, which the nested callbacks
        // below assign or read after they are created; a captured local variable would have to be
        // final and could not be set later.
        final Runnable sharedVariablesHolder = new Runnable() {

            Intent intent;
            Dialog dialog;


            public void run() {
                // A fresh model replaces the field on every call, carrying only order_sn and the
                // channel; the channel follows which check image is shown, e.g. selectimg_alipay
                // VISIBLE gives "alipay" and any other visibility gives "wx".
                yymgPayOrderModel = new PayOrderModel_();
                yymgPayOrderModel.setOrder_sn(order_sn);
                if (selectimg_alipay.getVisibility() == View.VISIBLE) {
                    yymgPayOrderModel.setChannel("alipay");
                } else {
                    yymgPayOrderModel.setChannel("wx");
                }
                ProgressDialogActionHolder_ progressDialog = ProgressDialogActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                progressDialog.init();
                progressDialog.message(progress_message);
                // This runnable is handed to the progress-dialog action; it reads dialog, which is
                // set from progressDialog.dialog() below before execute is called.
                progressDialog.build(new Runnable() {


                    @Override
                    public void run() {
                        PutModelActionHolder_ putModel = PutModelActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                        putModel.init(yymgPayOrderModel);
                        // The first callback handles a completed put and the second a failed one;
                        // both dismiss the dialog first.
                        putModel.build(new Runnable() {


                            @Override
                            public void run() {
                                dialog.dismiss();
                                // getCode() == 1 is the success case: getData() is turned into
                                // JSON with Gson and passed as the charge extra to the payment
                                // activity, started with request code 1. Any other code shows the
                                // server's getMsg() text as a toast.
                                if (yymgPayOrderModel.getCode() == 1) {
                                    intent = new Intent(PayOrderFragment_.this.getActivity(), com.pingplusplus.android.PaymentActivity.class);
                                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",new Gson().toJson(yymgPayOrderModel.getData()));
                                    startActivityForResult(intent,1);
                                } else {
                                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                                    toast.init(yymgPayOrderModel.getMsg());
                                    toast.build(null);
                                    toast.execute();
                                }
                            }

                        }
                        , new OnFailedRunnable() {


                            @Override
                            public void run() {
                                dialog.dismiss();
                                ToastActionHolder_ toast = ToastActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                                // A failed request, as opposed to a non-1 code, shows the generic
                                // toast_error_message string.
                                toast.init(toast_error_message);
                                toast.build(null);
                                toast.execute();
                            }

                        }
                        );
                        // The put action's own done and failed handlers are handed to the
                        // background put, so the callbacks above fire when that put ends; orderBy
                        // is "yymgOrderPay" here and "orderPay" in the normal variant.
                        putYymgPayOrderModel("", "yymgOrderPay", "", putModel.getDone(), putModel.getFailed());
                        putModel.execute();
                    }

                }
                , null, null);
                // dialog must be assigned before execute, since the callbacks above dismiss it
                // through this field.
                dialog = progressDialog.dialog();
                progressDialog.execute();
            }

        };
        // Runs the holder at once; the chain itself completes later through the callbacks.
        sharedVariablesHolder.run();
    }

    @Override
    public void putYymgOrderPayModelToServer() {
        $putYymgOrderPayModelToServer();
    }

    /**
     * Sends yymgPayOrderModel with putModel_ on a background task. A null result counts as failure
     * and is reported as a RuntimeException naming the field, a non-null result runs onDone, and a
     * thrown error goes to onFailed. The field must already hold a model, as
     * $putYymgOrderPayModelToServer ensures before calling this.
     */
    void putYymgPayOrderModel(final String query, final String orderBy, final String fields, final Runnable onDone, final com.ixrilix.declex.api.action.runnable.OnFailedRunnable onFailedParam) {
        com.ixrilix.declex.api.action.runnable.OnFailedRunnable onFailed1 = onFailedParam;
        if (onFailed1 == null) {
            onFailed1 = new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() {


                @Override
                public void run() {

                }

            }
            ;
        }
        final com.ixrilix.declex.api.action.runnable.OnFailedRunnable onFailed = onFailed1;
        final Runnable putModelRunnable = new Runnable() {


            @Override
            public void run() {
                org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


                    @Override
                    public void execute() {
                        try {
                            if (yymgPayOrderModel.putModel_(query, orderBy, fields) == null) {
                                if (onFailed!= null) {
                                    onFailed.onFailed(new java.lang.RuntimeException(("Put operation over field \"yymgPayOrderModel\" failed")));
                                }
                            } else {
                                if (onDone!= null) {
                                    onDone.run();
                                }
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

        }
        ;
        // The runnable is invoked straight away but only queues the background task, so this
        // method returns before the put finishes.
        putModelRunnable.run();
    }

    /**
     * Same chain as $putYymgOrderPayModelToServer but for normalPayOrderModel: the choice is
     * stored with setPayment_type as "alipay" or "ping_wx", and the put uses orderBy "orderPay".
     */
    public void $putNormalOrderPayModelToServer() {
        final Runnable sharedVariablesHolder = new Runnable() {

            Intent intent;
            Dialog dialog;


            public void run() {
                normalPayOrderModel = new PayOrderModel_();
                normalPayOrderModel.setOrder_sn(order_sn);
                if (selectimg_alipay.getVisibility() == View.VISIBLE) {
                    normalPayOrderModel.setPayment_type("alipay");
                } else {
                    normalPayOrderModel.setPayment_type("ping_wx");
                }
                ProgressDialogActionHolder_ progressDialog = ProgressDialogActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                progressDialog.init();
                progressDialog.message(progress_message);
                progressDialog.build(new Runnable() {


                    @Override
                    public void run() {
                        PutModelActionHolder_ putModel = PutModelActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                        putModel.init(normalPayOrderModel);
                        putModel.build(new Runnable() {


                            @Override
                            public void run() {
                                dialog.dismiss();
                                if (normalPayOrderModel.getCode() == 1) {
                                    intent = new Intent(PayOrderFragment_.this.getActivity(), com.pingplusplus.android.PaymentActivity.class);
                                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",new Gson().toJson(normalPayOrderModel.getData()));
                                    startActivityForResult(intent,1);
                                } else {
                                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                                    toast.init(normalPayOrderModel.getMsg());
                                    toast.build(null);
                                    toast.execute();
                                }
                            }

                        }
                        , new OnFailedRunnable() {


                            @Override
                            public void run() {
                                dialog.dismiss();
                                ToastActionHolder_ toast = ToastActionHolder_.getInstance_(PayOrderFragment_.this.getActivity());
                                toast.init(toast_error_message);
                                toast.build(null);
                                toast.execute();
                            }

                        }
                        );
                        putNormalPayOrderModel("", "orderPay", "", putModel.getDone(), putModel.getFailed());
                        putModel.execute();
                    }

                }
                , null, null);
                dialog = progressDialog.dialog();
                progressDialog.execute();
            }

        };
        sharedVariablesHolder.run();
    }

    @Override
    public void putNormalOrderPayModelToServer() {
        $putNormalOrderPayModelToServer();
    }

    /**
     * Same background put as putYymgPayOrderModel, applied to normalPayOrderModel and naming that
     * field in the failure message.
     */
    void putNormalPayOrderModel(final String query, final String orderBy, final String fields, final Runnable onDone, final com.ixrilix.declex.api.action.runnable.OnFailedRunnable onFailedParam) {
        com.ixrilix.declex.api.action.runnable.OnFailedRunnable onFailed1 = onFailedParam;
        if (onFailed1 == null) {
            onFailed1 = new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() {


                @Override
                public void run() {

                }

            }
            ;
        }
        final com.ixrilix.declex.api.action.runnable.OnFailedRunnable onFailed = onFailed1;
        final Runnable putModelRunnable = new Runnable() {


            @Override
            public void run() {
                org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


                    @Override
                    public void execute() {
                        try {
                            if (normalPayOrderModel.putModel_(query, orderBy, fields) == null) {
                                if (onFailed!= null) {
                                    onFailed.onFailed(new java.lang.RuntimeException(("Put operation over field \"normalPayOrderModel\" failed")));
                                }
                            } else {
                                if (onDone!= null) {
                                    onDone.run();
                                }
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

        }
        ;
        putModelRunnable.run();
    }

    /**
     * Collects arguments into the inherited args bundle; build() attaches them to a new
     * PayOrderFragment_, whose onCreate reads them back. Example:
     * builder().order_sn("A1").type("x").build() gives a fragment with order_sn "A1" and type "x",
     * while pay_amount is left as it was because its key was never put.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<PayOrderFragment_.FragmentBuilder_, PayOrderFragment>
    {

        public FragmentBuilder_ order_sn(String order_sn) {
            args.putString(ORDER_SN_ARG, order_sn);
            return this;
        }

        public FragmentBuilder_ pay_amount(String pay_amount) {
            args.putString(PAY_AMOUNT_ARG, pay_amount);
            return this;
        }

        public FragmentBuilder_ type(String type) {
            args.putString(TYPE_ARG, type);
            return this;
        }

        @Override
        public PayOrderFragment build() {
            PayOrderFragment_ fragment_ = new PayOrderFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
