/*
 * Concrete recharge fragment that attaches views, click handlers and two server models to
 * CashierRechargeFragment. A recharge runs as a fixed chain: the create-order load sends uid,
 * money and payType. On code 1 it stores orderSn and starts the charge load; on code 1 there, the
 * charge data goes to the Ping++ PaymentActivity for a result. Views are bound when onViewCreated
 * fires the notifier and are cleared in onDestroyView. Both model fields are written from
 * background tasks and read in their completion callbacks.
 */
package com.telravik.shop.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.rpc.CashierCenterChargeModel_;
import com.telravik.shop.rpc.CashierCenterRechargeCreateOrderModel_;
import java.lang.annotation.Annotation;
import java.util.Arrays;
import org.androidannotations.api.BackgroundExecutor;
import android.content.Intent;
import com.google.gson.Gson;
import com.pingplusplus.android.PaymentActivity;

@Router(value = "cashier_recharge")
public final class CashierRechargeFragment_
    extends CashierRechargeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view that internalFindViewById searches; it is set in onCreateView and cleared in
     * onDestroyView.
     */
    private View contentView_;
    /**
     * This fragment's own notifier. Listeners registered while it is the current notifier are the
     * ones told when this fragment's views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is static and shared, so it is swapped for this fragment's own one
        // while init_ registers the listener. Afterwards the previous one is put back, so later
        // registrations elsewhere do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the fields it sets are ready when the base onCreate
        // runs.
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
        // An unchecked cast to the caller's requested type. A mismatched view type only fails at
        // the caller's assignment, with a ClassCastException.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass wins; the recharge layout is inflated only when it
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false, so the container only supplies layout parameters and the
            // fragment manager adds the view itself.
            contentView_ = inflater.inflate(R.layout.fragment_cashier_center_recharge_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every view reference lets the old view tree be released while the fragment
        // instance lives on. The next onCreateView and onViewChanged pass binds them again.
        contentView_ = null;
        toolbar = null;
        unselectimg_alipay = null;
        selectimg_wechat = null;
        unselectimg_wechat = null;
        selectimg_alipay = null;
        rel_alipay = null;
        rel_wechat = null;
        et_recharge_money = null;
        tv_recharge_submit = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the current notifier, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Needs an attached activity. getActivity() is non-null here because onCreate only runs
        // after the fragment is attached.
        Resources resources_ = getActivity().getResources();
        toast_error_message = resources_.getString(R.string.toast_error_message);
        // The models start null, so the lazy getters know nothing has been fetched yet.
        cashierCenterRechargeCreateOrderModel = null;
        cashierCenterChargeModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the base onViewCreated, so binding only happens once the view
        // exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CashierRechargeFragment_.FragmentBuilder_ builder() {
        return new CashierRechargeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is null if the layout lacks that id; the field assignments below are not
        // checked.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        unselectimg_alipay = ((ImageView) hasViews.internalFindViewById(R.id.unselectimg_alipay));
        selectimg_wechat = ((ImageView) hasViews.internalFindViewById(R.id.selectimg_wechat));
        unselectimg_wechat = ((ImageView) hasViews.internalFindViewById(R.id.unselectimg_wechat));
        selectimg_alipay = ((ImageView) hasViews.internalFindViewById(R.id.selectimg_alipay));
        rel_alipay = ((AutoRelativeLayout) hasViews.internalFindViewById(R.id.rel_alipay));
        rel_wechat = ((AutoRelativeLayout) hasViews.internalFindViewById(R.id.rel_wechat));
        et_recharge_money = ((EditText) hasViews.internalFindViewById(R.id.et_recharge_money));
        tv_recharge_submit = ((TextView) hasViews.internalFindViewById(R.id.tv_recharge_submit));
        {
            // The view is looked up again and wired only when found, so a layout without this row
            // gets no listener.
            View view_rel_alipay = hasViews.internalFindViewById(R.id.rel_alipay);
            if (view_rel_alipay!= null) {
                view_rel_alipay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        rel_alipay();
                    }

                }
                );
            }
        }
        {
            View view_rel_wechat = hasViews.internalFindViewById(R.id.rel_wechat);
            if (view_rel_wechat!= null) {
                view_rel_wechat.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        rel_wechat();
                    }

                }
                );
            }
        }
        {
            View view_tv_recharge_submit = hasViews.internalFindViewById(R.id.tv_recharge_submit);
            if (view_tv_recharge_submit!= null) {
                view_tv_recharge_submit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        tv_recharge_submit();
                    }

                }
                );
            }
        }
        // initViews runs last, after every view field and click listener is set, so it can use all
        // of them.
        initViews();
    }

    /**
     * Starts a background load when the field is null and returns the current value, which may
     * still be null.
     */
    public CashierCenterRechargeCreateOrderModel_ getCashierCenterRechargeCreateOrderModel() {
        // Lazy access: a null field starts an asynchronous load and the method returns at once.
        // The first call therefore returns null, and a later call sees the loaded model.
        if (cashierCenterRechargeCreateOrderModel == null) {
            // The query is built from the base class's uid, money and payType. For example, uid 7,
            // money 10 and payType p give "uid=7&money=10&payType=p". orderBy carries
            // cashier_center_create_order and fields is empty.
            _load_cashierCenterRechargeCreateOrderModel(getActivity(), ("uid="+ uid)+ ("&money="+ money)+ "&payType="+ payType, "cashier_center_create_order", "", null, null);
        }
        return cashierCenterRechargeCreateOrderModel;
    }

    void _load_cashierCenterRechargeCreateOrderModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        // A null failure callback is replaced with one that does nothing, so load errors are
        // dropped in that case.
        final OnFailedRunnable onFailed = ((_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        }
        );
        // Runs the load on BackgroundExecutor with zero delay, so the model is fetched off the
        // main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // getModel_ fetches with the query, then modelInit_ gets the same query,
                    // orderBy and fields. A throw from either goes to the failure path.
                    CashierRechargeFragment_.this.cashierCenterRechargeCreateOrderModel = CashierCenterRechargeCreateOrderModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    CashierRechargeFragment_.this.cashierCenterRechargeCreateOrderModel.modelInit_(query, orderBy, fields);
                    // onDone runs on the background thread right after the model is set.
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
    public CashierCenterChargeModel_ getCashierCenterChargeModel() {
        // Same lazy pattern. The query uses orderSn, which is only set after a successful
        // create-order response, so an earlier call sends whatever orderSn held before.
        if (cashierCenterChargeModel == null) {
            _load_cashierCenterChargeModel(getActivity(), "orderSn="+ orderSn, "cashier_charge", "", null, null);
        }
        return cashierCenterChargeModel;
    }

    void _load_cashierCenterChargeModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        // Failure handling is the same as in the create-order loader.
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
                    // Builds the charge model from the orderSn query; for example, orderSn ABC
                    // gives "orderSn=ABC".
                    CashierRechargeFragment_.this.cashierCenterChargeModel = CashierCenterChargeModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    CashierRechargeFragment_.this.cashierCenterChargeModel.modelInit_(query, orderBy, fields);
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

    public void $updateCashierCenterRechargeCreateOrderModelFromServer() {
        // The holder gets its success and failure callbacks first. The load then starts with the
        // holder's done and failed runnables, and execute comes last, so the loader can report
        // into a fully built holder.
        final LoadModelActionHolder_ $LoadModel = LoadModelActionHolder_.getInstance_(getActivity());
        $LoadModel.init(cashierCenterRechargeCreateOrderModel);
        $LoadModel.build(new Runnable() {


            @Override
            public void run() {
                // Only code 1 continues the chain; any other code shows the server's msg and
                // stops.
                if (cashierCenterRechargeCreateOrderModel.getCode() == 1) {
                    // orderSn feeds the charge model's query, so the charge load must come after it.
                    orderSn = cashierCenterRechargeCreateOrderModel.getData().getOrderSn();
                    updateCashierCenterChargeModelFromServer();
                } else {
                    ToastActionHolder_ $Toast11 = ToastActionHolder_.getInstance_(getActivity());
                    $Toast11.init(cashierCenterRechargeCreateOrderModel.getMsg());
                    $Toast11.build(null);
                    $Toast11.execute();
                }
            }

        }
        , new OnFailedRunnable() {


            @Override
            public void run() {
                // A load failure shows the fixed error text that init_ read from resources.
                ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getActivity());
                $Toast1.init(toast_error_message);
                $Toast1.build(null);
                $Toast1.execute();
            }

        }
        );
        // Always reloads, even if a model already exists, unlike the lazy getter.
        _load_cashierCenterRechargeCreateOrderModel(getActivity(), ("uid="+ uid)+ ("&money="+ money)+ "&payType="+ payType, "cashier_center_create_order", "", $LoadModel.getDone(), $LoadModel.getFailed());
        $LoadModel.execute();
    }

    @Override
    void updateCashierCenterRechargeCreateOrderModelFromServer() {
        $updateCashierCenterRechargeCreateOrderModelFromServer();
    }

    public void $updateCashierCenterChargeModelFromServer() {
        final LoadModelActionHolder_ $LoadModel = LoadModelActionHolder_.getInstance_(getActivity());
        $LoadModel.init(cashierCenterChargeModel);
        $LoadModel.build(new Runnable() {


            @Override
            public void run() {
                // Code 1 hands off to payment; any other code shows the server's msg instead.
                if (cashierCenterChargeModel.getCode() == 1) {
                    Intent intent = new Intent(getActivity(), PaymentActivity.class);
                    // The charge data is serialised to JSON under the extra key PaymentActivity reads.
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", new Gson().toJson(cashierCenterChargeModel.getData()));
                    // Request code 1 is the one matched in onActivityResult.
                    startActivityForResult(intent, 1);
                } else {
                    ToastActionHolder_ $Toast11 = ToastActionHolder_.getInstance_(getActivity());
                    $Toast11.init(cashierCenterChargeModel.getMsg());
                    $Toast11.build(null);
                    $Toast11.execute();
                }
            }

        }
        , new OnFailedRunnable() {


            @Override
            public void run() {
                ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getActivity());
                $Toast1.init(toast_error_message);
                $Toast1.build(null);
                $Toast1.execute();
            }

        }
        );
        // Uses the orderSn just stored by the create-order callback.
        _load_cashierCenterChargeModel(getActivity(), "orderSn="+ orderSn, "cashier_charge", "", $LoadModel.getDone(), $LoadModel.getFailed());
        $LoadModel.execute();
    }

    @Override
    void updateCashierCenterChargeModelFromServer() {
        $updateCashierCenterChargeModelFromServer();
    }

    /**
     * Builder whose build returns this concrete subclass, so the view binding and loaders above
     * are in place. The static builder() starts one.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<CashierRechargeFragment_.FragmentBuilder_, CashierRechargeFragment>
    {


        @Override
        public CashierRechargeFragment build() {
            CashierRechargeFragment_ fragment_ = new CashierRechargeFragment_();
            // Passes on the builder's args bundle, so arguments set on the builder arrive through
            // getArguments.
            fragment_.setArguments(args);
            return fragment_;
        }


    }

}
