/*
 * Adds inflation, view binding and receipt loading to OrderWaitReceiveView. build() constructs and
 * inflates the row, and onViewChanged() assigns its fifteen child fields.
 * updateReceiptModelFromServer() is overridden to call $updateReceiptModelFromServer(). That
 * method prepares a load action whose done callback checks receiptModel's code. It then starts
 * _load_receiptModel(), which fills receiptModel in a background task and calls that done
 * callback.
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

public final class OrderWaitReceiveView_ extends OrderWaitReceiveView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderWaitReceiveView_(Context context) {
        super(context);
        init_();
    }

    public static OrderWaitReceiveView build(Context context) {
        OrderWaitReceiveView_ instance = new OrderWaitReceiveView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_order_wait_receive_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The model starts out null; it is created only when a load runs.
        receiptModel = null;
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
        btn_wl = ((Button) hasViews.internalFindViewById(R.id.btn_wl));
        btn_sure = ((Button) hasViews.internalFindViewById(R.id.btn_sure));
        ll_function = hasViews.internalFindViewById(R.id.ll_function);
        initViews();
    }

    /**
     * When the model is null, this starts a background load and returns at once. The value
     * returned right after starting that load can still be null.
     */
    public NoDataModel_ getReceiptModel() {
        if (receiptModel == null) {
            // The query joins the current user id, ticket and orderSn; for example, id 42, ticket
            // "t" and order "S1" give "uid=42&ticket=t&order_sn=S1".
            _load_receiptModel(getContext(), "uid="+PersonInfoHelper.getId()+"&ticket="+PersonInfoHelper.getTicket()+"&order_sn="+orderSn, "orderReceipt", "", null, null);
        }
        return receiptModel;
    }

    /**
     * Runs the fetch on BackgroundExecutor. On success it assigns receiptModel, initialises it
     * with the same query, orderBy and fields, and then runs onDone. Any Throwable goes to the
     * failure callback instead.
     */
    void _load_receiptModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        {
            // A missing failure callback is replaced by one that does nothing, so load errors are
            // dropped unless the caller passes its own.
            final OnFailedRunnable onFailed = (_onFailed == null)?new OnFailedRunnable(){
                @Override
                public void run() {
                }
            }
            :_onFailed;
            BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
                @Override
                public void execute() {
                    try {
                        // The model is created and initialised before onDone runs, so the done
                        // callback can read receiptModel's code and message.
                        receiptModel = NoDataModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                        receiptModel.modelInit_(query, orderBy, fields);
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
    }

    /**
     * The done callback is built before the load starts, so _load_receiptModel() can be handed
     * this action's done and failed callbacks. The server result is checked only after the
     * background load has assigned receiptModel.
     */
    public void $updateReceiptModelFromServer() {
        final LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(getContext());
        $LoadModel0 .init(receiptModel);
        $LoadModel0 .keepCallingThread();
        $LoadModel0 .build(new Runnable() {


            @Override
            public void run() {
                // Code 1 shows the success toast, and the refresh events are posted after that
                // toast action. Any other code shows the server's message with no follow-up.
                if (receiptModel.getCode()==1) {
                    final ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getContext());
                    $Toast1 .init(toast_message_receive);
                    $Toast1 .build(new Runnable() {


                        @Override
                        public void run() {
                            EventBus.getDefault().post("tag_wait_receive_refresh", new Object[]{new NULL()});
                            EventBus.getDefault().post("tag_wait_receive_refresh", new Object[]{new NULL()});
                        }
                    }
                    );
                     $Toast1 .execute();
                } else {
                    final ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getContext());
                    $Toast2 .init(receiptModel.getMsg());
                    $Toast2 .build(null);
                     $Toast2 .execute();
                }
            }
        }
        , null);
        // The query is built here from the current orderSn, so the order set in the confirm dialog
        // is the one sent.
        _load_receiptModel(getContext(), "uid="+PersonInfoHelper.getId()+"&ticket="+PersonInfoHelper.getTicket()+"&order_sn="+orderSn, "orderReceipt", "", $LoadModel0 .getDone(), $LoadModel0 .getFailed());
         $LoadModel0 .execute();
    }

    /**
     * Replaces the parent's body, so every call from the confirm dialog goes through the
     * callback-based load above.
     */
    @Override
    public void updateReceiptModelFromServer() {
        {
            $updateReceiptModelFromServer();
            return;
        }
    }

    private void ensureImports() {
    }

}
