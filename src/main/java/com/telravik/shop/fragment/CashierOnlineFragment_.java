/*
 * Binds the cashier online-collection screen's widgets and sends its collection request. onCreate
 * registers the fragment with its own view notifier. onCreateView supplies the root view, and
 * onViewCreated fires onViewChanged, which looks up each widget, wires the submit click and calls
 * initViews. updateCashierCenterCollectMoneyFromModel builds a query from the uid, collectType,
 * mobile, money and remark fields and loads the model on a background executor. Through a
 * load-model action it then opens the returned authorization URL, toasts the server message, or
 * toasts a failure. builder produces configured instances for fragment transactions.
 */
package com.telravik.shop.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.rpc.CashierCenterAuthModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Makes the fragment reachable through the router under the cashier_online path.
 */
@Router(value = "cashier_online")
public final class CashierOnlineFragment_
    extends CashierOnlineFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView, which internalFindViewById searches; once onDestroyView clears
     * it, every lookup returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier for the duration of creation, so the registration in
        // init_ attaches to it rather than to whatever notifier was current. The previous notifier
        // is restored after the superclass finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence. Otherwise the layout is inflated without
        // attaching, because the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_cashier_online_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root view and every bound widget so the destroyed hierarchy is not retained;
        // onViewChanged binds them again for the next view.
        contentView_ = null;
        this.toolbar = null;
        this.rb_ylh = null;
        this.rb_ylmg = null;
        this.et_cashier_online_tel = null;
        this.et_cashier_online_money = null;
        this.et_cashier_online_des = null;
        this.tv_cashier_online_submit = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each instance starts without a model, so the first getter call or update triggers a
        // fresh load.
        cashierCenterCollectMoneyModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, which by now holds contentView_, so the lookups
        // below can find their views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private TextView tv_cashier_online_submit$view;

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        rb_ylh = ((RadioButton) hasViews.internalFindViewById(R.id.rb_ylh));
        rb_ylmg = ((RadioButton) hasViews.internalFindViewById(R.id.rb_ylmg));
        et_cashier_online_tel = ((EditText) hasViews.internalFindViewById(R.id.et_cashier_online_tel));
        et_cashier_online_money = ((EditText) hasViews.internalFindViewById(R.id.et_cashier_online_money));
        et_cashier_online_des = ((EditText) hasViews.internalFindViewById(R.id.et_cashier_online_des));
        tv_cashier_online_submit = ((TextView) hasViews.internalFindViewById(R.id.tv_cashier_online_submit));
        // A lookup returns null when the layout lacks the id; only the submit view is checked
        // before a listener is attached.
        if (tv_cashier_online_submit != null) {
            tv_cashier_online_submit$view = tv_cashier_online_submit;
            tv_cashier_online_submit$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CashierOnlineFragment_.this.tv_cashier_online_submit();
                }

            }
            );
        }
        // Runs after every widget field is assigned, so initViews can use them.
        initViews();
    }

    public CashierCenterAuthModel_ getCashierCenterCollectMoneyModel() {
        // Lazy getter that does not wait. The load runs on a background thread, so the first call
        // starts it and still returns null; later calls see the model once the task has assigned
        // it.
        if (cashierCenterCollectMoneyModel == null) {
            // The query is built by plain concatenation without encoding. For uid 7, collectType
            // 1, mobile 123, money 50 and remark hi it yields
            // uid=7&collectType=1&mobile=123&money=50&remark=hi, and a null field appears as the
            // text null.
            _load_cashierCenterCollectMoneyModel(getActivity(), ((("uid=" + uid)+"&collectType=")+ collectType)+(("&mobile="+ mobile))+(("&money="+ money))+(("&remark="+ remark)), "cashier_center_collect_money", "", null, null);
        }
        return cashierCenterCollectMoneyModel;
    }

    /**
     * Loads the model off the main thread. onDone runs on that background thread after the model
     * is assigned and initialised. Any throwable from loading, initialising or onDone goes to
     * onFailed.
     */
    void _load_cashierCenterCollectMoneyModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed ;
        if (_onFailed != null) {
            onFailed = _onFailed;
        } else {
            // Without a caller-supplied handler, failures reach this empty handler and are
            // ignored.
            onFailed = new OnFailedRunnable() {


                @Override
                public void run() {
                }

            }
            ;
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L , "") {


            @Override
            public void execute() {
                try {
                    // Assigned from the background thread, replacing any model loaded earlier.
                    CashierOnlineFragment_.this.cashierCenterCollectMoneyModel = com.telravik.shop.rpc.CashierCenterAuthModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    CashierOnlineFragment_.this.cashierCenterCollectMoneyModel.modelInit_(query, orderBy, fields);
                    if (onDone != null) {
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

    public void $updateCashierCenterCollectMoneyFromModel() {
        // The holder runnable gives the nested callbacks one shared shouquanUrl field and is run
        // at once on the calling thread.
        Runnable sharedVariablesHolder = new Runnable() {
            String shouquanUrl;

            @Override
            public void run() {
                // Load-model action that carries the done and failed callbacks. init receives the
                // current field, which may still be null or hold an earlier response.
                LoadModelActionHolder_ $LoadModel0 = com.ixrilix.declex.action.builtin.LoadModelActionHolder_.getInstance_(getActivity());
                $LoadModel0 .init(cashierCenterCollectMoneyModel);
                $LoadModel0 .build(new Runnable(){


                    @Override
                    public void run() {
                        // Code 1 means success. A non-empty authorization URL opens the hybrid
                        // page and returns. Otherwise the server message is toasted, with pop
                        // passed as the toast action's callback.
                        if (cashierCenterCollectMoneyModel.getCode()==1) {
                            if (cashierCenterCollectMoneyModel.getData()!=null) {
                                shouquanUrl = cashierCenterCollectMoneyModel.getData().getShouquanUrl();
                                if (!TextUtils.isEmpty(shouquanUrl)) {
                                    // Ampersands are escaped first, and then Uri.encode escapes
                                    // the percent sign again. For example, a=1&b=2 becomes
                                    // a%3D1%2526b%3D2 in urlParam.
                                    shouquanUrl = shouquanUrl.replace("&", "%26");
                                    ContainerActivity_.intent(getContext()).url(("ylmg://hybrid?title=云联惠&type=hybrid_type_normal_back_url&urlParam="+Uri.encode(shouquanUrl))).start();
                                    return ;
                                }
                            }
                            ToastActionHolder_ $Toast1 = com.ixrilix.declex.action.builtin.ToastActionHolder_.getInstance_(getActivity());
                            $Toast1 .init(cashierCenterCollectMoneyModel.getMsg());
                            $Toast1 .build(new Runnable(){


                                @Override
                                public void run() {
                                    pop();
                                }

                            }
                            );
                            $Toast1 .execute();
                        } else {
                            // Any other code shows the server message and leaves the fragment
                            // open.
                            ToastActionHolder_ $Toast2 = com.ixrilix.declex.action.builtin.ToastActionHolder_.getInstance_(getActivity());
                            $Toast2 .init(cashierCenterCollectMoneyModel.getMsg());
                            $Toast2 .build(null);
                            $Toast2 .execute();
                        }
                    }

                }
                , new OnFailedRunnable() {


                    @Override
                    public void run() {
                        // Runs when the load reports failure and shows a fixed retry message.
                        ToastActionHolder_ $Toast3 = com.ixrilix.declex.action.builtin.ToastActionHolder_.getInstance_(getActivity());
                        $Toast3 .init("提交失败，请稍后重试");
                        $Toast3 .build(null);
                        $Toast3 .execute();
                    }

                }
                );
                // The load is started with the action's own done and failed callbacks, so its
                // completion is routed through the callbacks built above; execute runs only after
                // the load has been queued.
                _load_cashierCenterCollectMoneyModel(getActivity(), ((("uid=" + uid)+"&collectType=")+ collectType)+(("&mobile="+ mobile))+(("&money="+ money))+(("&remark="+ remark)), "cashier_center_collect_money", "", $LoadModel0 .getDone(), $LoadModel0 .getFailed());
                $LoadModel0 .execute();
            }

        }
        ;
        sharedVariablesHolder.run();
    }

    @Override
    public void updateCashierCenterCollectMoneyFromModel() {
        $updateCashierCenterCollectMoneyFromModel();
    }

    private void ensureImports() {
    }

    /**
     * Entry point for creating the fragment with arguments.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CashierOnlineFragment>
    {


        @Override
        public CashierOnlineFragment build() {
            // Always returns this generated subclass, so the view binding and loading above apply,
            // with the builder's args attached.
            CashierOnlineFragment_ fragment_ = new CashierOnlineFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
