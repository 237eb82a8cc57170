/*
 * Wires OrderWaitShopView to its layout and runs its remind request asynchronously. build
 * constructs the view, whose init_ registers it with a private notifier. build then calls
 * onFinishInflate, which inflates the layout once and triggers onViewChanged to assign every view
 * field and call initViews. updateRemindModelFromServer delegates to $updateRemindModelFromServer,
 * which prepares a LoadModel action holding the result toast and the refresh event, then starts
 * _load_remindModel on a background executor. remindModel is shared: the background task replaces
 * it and the done runnable reads its code.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.rpc.NoDataModel_;
import com.telravik.shop.service.PersonInfoHelper;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

public final class OrderWaitShopView_
        extends OrderWaitShopView
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a later onFinishInflate call from inflating the layout a second time and adding
     * duplicate children.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderWaitShopView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view made with the constructor alone is not inflated. build calls onFinishInflate so the
     * fields are bound before bindData runs.
     */
    public static OrderWaitShopView build(Context context) {
        OrderWaitShopView_ instance_ = new OrderWaitShopView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_order_wait_shop_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this view's notifier so that registerOnViewChangedListener attaches this view to it
     * rather than to the current notifier, then restores the previous one. remindModel starts null
     * because the model is lazy.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        remindModel = null;
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvState = ((TextView) hasViews.internalFindViewById(R.id.tvState));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        desc = ((TextView) hasViews.internalFindViewById(R.id.desc));
        price = ((TextView) hasViews.internalFindViewById(R.id.price));
        nums = ((TextView) hasViews.internalFindViewById(R.id.nums));
        wlPrice = ((TextView) hasViews.internalFindViewById(R.id.wlPrice));
        wlFarPrice = ((TextView) hasViews.internalFindViewById(R.id.wlFarPrice));
        yhqPrice = ((TextView) hasViews.internalFindViewById(R.id.yhqPrice));
        contact = ((TextView) hasViews.internalFindViewById(R.id.contact));
        totalPrice = ((TextView) hasViews.internalFindViewById(R.id.totalPrice));
        totalNums = ((TextView) hasViews.internalFindViewById(R.id.totalNums));
        img_icon = ((ImageView) hasViews.internalFindViewById(R.id.img_icon));
        btn_remind = ((Button) hasViews.internalFindViewById(R.id.btn_remind));
        // Runs after every field above is assigned, so initViews can use any of them.
        initViews();
    }

    private void ensureImports() {
    }

    /**
     * When remindModel is null, this only starts a background load and returns at once. The first
     * call therefore returns null, and later calls see the model once the task has assigned it.
     */
    public NoDataModel_ getRemindModel() {
        if (remindModel == null) {
            _load_remindModel(getContext(), "uid=" + PersonInfoHelper.getId() + "&ticket=" + PersonInfoHelper.getTicket() + "&order_sn=" + orderSn, "remind", "", null, null);
        }
        return remindModel;
    }

    void _load_remindModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed;
        // A null _onFailed becomes a no-op handler, so a failed load with no caller handler is
        // dropped without notice.
        if (_onFailed != null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {
                @Override
                public void run() {}
            };
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    // For user id 7, ticket t and orderSn 42, the query is
                    // uid=7&ticket=t&order_sn=42, with orderBy remind.
                    remindModel = NoDataModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{ Annotation.class, Model.class, ServerModel.class}));
                    // modelInit_ runs before onDone, so the done runnable reads the model only
                    // after it has been initialised with the same query.
                    remindModel.modelInit_(query, orderBy, fields);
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
        });
    }

    public void $updateRemindModelFromServer() {
        LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(getContext());
        // The holder is given the current remindModel, which may still be null. The done runnable
        // reads the field again after the background load has replaced it.
        $LoadModel0.init(remindModel);
        $LoadModel0.keepCallingThread();

        $LoadModel0.build(new Runnable() {
            @Override
            public void run() {
                if (remindModel.getCode() == 1) {
                    ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getContext());
                    $Toast1.init(toast_remind_success);
                    // The refresh event is the success toast's follow-up runnable, so it is posted
                    // once the toast action runs. The failure toast gets no follow-up.
                    $Toast1.build(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post("tag_wait_shop_refresh", new NULL());
                        }
                    });
                    $Toast1.execute();
                } else {
                    ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getContext());
                    $Toast2.init(toast_remind_failue);
                    $Toast2.build(null);
                    $Toast2.execute();
                }
            }
        }
                , null);

        // The query is built now, with orderSn as just set by the click handler. The holder's done
        // and failed runnables become the load's callbacks, so the result branch runs when the
        // background load ends, not when execute returns.
        _load_remindModel(getContext(), "uid=" + PersonInfoHelper.getId() + "&ticket=" + PersonInfoHelper.getTicket() + "&order_sn=" + orderSn, "remind", "", $LoadModel0.getDone(),$LoadModel0.getFailed());
        $LoadModel0.execute();
    }

    @Override
    public void updateRemindModelFromServer() {
        $updateRemindModelFromServer();
    }

}
