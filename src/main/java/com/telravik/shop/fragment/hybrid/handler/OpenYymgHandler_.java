/*
 * Subclass of OpenYymgHandler that binds it to a Context and makes its order model work. Each
 * instance from getInstance_ stores the context, copies it into the inherited context field and,
 * while the model is still null, starts a background load of it. putCreateOrderToServer is routed
 * to $putCreateOrderToServer. That method shows a dialog, builds a PutModel action with done and
 * failed callbacks, and hands them to _put_orderCreateYymgModel, whose background task calls
 * putModel_ and then runs one of the two. Results reach the page only through those callbacks,
 * never as return values.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.app.Dialog;
import android.content.Context;

import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.rpc.OrderCreateYymgModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;

public final class OpenYymgHandler_
    extends OpenYymgHandler
{

    /**
     * The context given at creation or rebind; init_ copies it into the inherited context field
     * that handle and the routes use.
     */
    private Context context_;

    private OpenYymgHandler_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Every call builds a new instance; nothing is cached here.
     */
    public static OpenYymgHandler_ getInstance_(Context context) {
        return new OpenYymgHandler_(context);
    }

    private void init_() {
        this.context = context_;
        // Loads only when no model is set; because the load runs in the background, the field
        // stays null until it finishes, so a rebind before then starts a second load.
        if (orderCreateYymgModel == null) {
            _load_orderCreateYymgModel(context_, "", "create", "", null, null);
        }
    }

    /**
     * Swapping the context reruns init_, which updates the inherited context but reloads the model
     * only if it is still null.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Fetches the model on a BackgroundExecutor thread and stores it in the field; onDone runs
     * only after both getModel_ and modelInit_ succeed.
     */
    void _load_orderCreateYymgModel(Context context, String query, String orderBy, String fields, Runnable onDone, final OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed;
        // A null failure callback is replaced by an empty one, so load errors on this path are
        // dropped without notice.
        if (_onFailed!= null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {
                public void run() { }
            }
            ;
        }
        // The task has an empty id and serial and a zero delay, so it is scheduled at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    // The query, orderBy and fields from init_ are passed along with the
                    // annotation classes of the field.
                    OpenYymgHandler_.this.orderCreateYymgModel = OrderCreateYymgModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    OpenYymgHandler_.this.orderCreateYymgModel.modelInit_(query, orderBy, fields);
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
     * Runs on the caller's thread up to execute; only the network put itself moves to a background
     * thread.
     */
    public void $putCreateOrderToServer() {
        Runnable $putCreateOrderToServerRunnable = new Runnable() {

            // Held in the runnable so that both the done and the failed callback dismiss the same
            // dialog.
            Dialog dialog;

@Override
            public void run() {
                dialog = new Dialog(context, R.style.dialog);
                
                dialog.show();
                PutModelActionHolder_ $PutModel0 = PutModelActionHolder_.getInstance_(OpenYymgHandler_.this.context_);
                $PutModel0.init(orderCreateYymgModel);
                $PutModel0.keepCallingThread();
                // Done callback: it dismisses the dialog, then opens payment when the code is 1,
                // otherwise toasts the server's msg.
                $PutModel0.build(new Runnable() {


                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (orderCreateYymgModel.getCode() == 1) {
                            ContainerActivity_.intent(OpenYymgHandler_.this.context).url(((((("ylmg://pay_order?order_sn=" +orderCreateYymgModel.getData().getOrder_sn())+ "&pay_amount=")+orderCreateYymgModel.getData().getPay_amount())+ "&type=")+"type_pay_yymg")).start();
                        } else {
                            ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(OpenYymgHandler_.this.context_);
                            $Toast2 .init(orderCreateYymgModel.getMsg());
                            $Toast2 .build(null);
                            $Toast2 .execute();
                        }
                    }

                }
                , new OnFailedRunnable() {


                    // Failed callback: it shows the network error toast and dismisses the dialog
                    // only in the toast action's own done step.
                    public void run() {
                        ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(OpenYymgHandler_.this.context_);
                        $Toast1 .init(toast_error_create_order);
                        $Toast1 .build(new Runnable() {


                            public void run() {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }

                        }
                        );
                        $Toast1 .execute();
                    }

                }
                );
                // The put starts with the action's own done and failed runnables, so its outcome
                // drives the callbacks built above.
                _put_orderCreateYymgModel("", "create", "", $PutModel0 .getDone(), $PutModel0 .getFailed());
                $PutModel0 .execute();
            }

        }
        ;
        $putCreateOrderToServerRunnable.run();
    }

    /**
     * Sends the base class's call from handle to the callback-driven version.
     */
    @Override
    public void putCreateOrderToServer() {
        $putCreateOrderToServer();
    }

    /**
     * Sends the model on a background thread: a null result from putModel_ counts as failure, with
     * a RuntimeException naming the field, a non-null result runs onDone, and any thrown error
     * goes to onFailed.
     */
    void _put_orderCreateYymgModel(final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed;
        if (_onFailed!= null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {
                public void run() { }
            }
            ;
        }
        // The runnable is built and run at once, so this method only schedules the background task
        // and then returns.
        Runnable putModelRunnable = new Runnable() {


            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


                    public void execute() {
                        try {
                            if (orderCreateYymgModel.putModel_(query, orderBy, fields) == null) {
                                if (onFailed!= null) {
                                    onFailed.onFailed(new RuntimeException("Put operation over field \"orderCreateYymgModel\" failed"));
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

}
