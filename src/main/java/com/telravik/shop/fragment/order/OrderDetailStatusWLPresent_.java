/*
 * Gives OrderDetailStatusWLPresent its runtime wiring. init_ loads the two message strings from
 * resources, copies the Context, and clears orderWLModel. updateOrderWLFromServer is routed to
 * $updateOrderWLFromServer, which chains three steps: a progress dialog, a model load, and a
 * result handler. The load itself runs in _load_orderWLModel on BackgroundExecutor. When it
 * finishes, it calls the load action's done or failed runnable. The done runnable cancels the
 * dialog and binds the first tracking record or the server message. The failed runnable cancels
 * the dialog and shows the error toast. Both query builders read deliverNo and deliverName, so
 * setStatusViewDetail must set those fields before a load starts.
 */
package com.telravik.shop.fragment.order;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.rpc.OrderWLModel_;
import com.telravik.shop.rpc.bean.OrderWLBean;
import com.telravik.shop.rpc.bean.item.OrderWLDataBean;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

@SuppressWarnings("all")
public final class OrderDetailStatusWLPresent_ extends OrderDetailStatusWLPresent {

  private Context context_;

  private OrderDetailStatusWLPresent_(Context context) {
    context_ = context;
    init_();
  }

  public static OrderDetailStatusWLPresent_ getInstance_(Context context) {
    return new OrderDetailStatusWLPresent_(context);
  }

  private void init_() {
    // rebind runs this again, which also resets orderWLModel to null. The next access or update
    // then fetches fresh data.
    Resources resources_ = context_.getResources();
    progress_message = resources_.getString(R.string.progress_message);
    toast_error_message = resources_.getString(R.string.toast_error_message);
    context = context_;
    orderWLModel = null;
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  public OrderWLModel_ getOrderWLModel() {
    // The load is asynchronous, so this method returns right away. The result stays null until the
    // background task has assigned the field.
    if ( orderWLModel == null ) {
      // The query has the form "deliver_no=<no>&deliver_name=<name>". For example, deliverNo "123"
      // and an empty name give "deliver_no=123&deliver_name=".
      _load_orderWLModel(context_, "deliver_no="+deliverNo + "&deliver_name="+deliverName,"orderWL",
                    "",null, null);
    }
    return orderWLModel;
  }

  void _load_orderWLModel(final Context context,
                                  final String query,
                                  final String orderBy,
                                  final String fields, final Runnable onDone,
                                  OnFailedRunnable _onFailed) {

    // Initialize variables to support OnFailed event
    OnFailedRunnable onFailed;
    // If no failure callback is passed, a no-op is used, so load errors are then silently dropped.
    if (_onFailed != null) {
       onFailed = _onFailed;
    } else {
      onFailed = new OnFailedRunnable() {
        public void run() {
          
        }
      };
    }

    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          // The field is replaced with a newly fetched model, then initialized with the same
          // query, orderBy and fields. onDone runs only after both steps succeed.
          OrderDetailStatusWLPresent_.this.orderWLModel = OrderWLModel_.getModel_(context, query,
              orderBy, fields,
              Arrays.asList(new Class[] {
                  Annotation.class,
                  ServerModel.class,
                  Model.class }));
          OrderDetailStatusWLPresent_.this.orderWLModel.modelInit_(query, orderBy, fields);
          if (onDone != null) {
            onDone.run();
          }
        } catch (Throwable e) {
          if (onFailed != null) {
            onFailed.onFailed(e);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          }
        }
      }
    });
  }

  private void ensureImports() {
  }

  public void $updateOrderWLFromServer() {
    // The dialog and bean references live as fields of this runnable, not as locals. That lets the
    // nested callbacks assign them, which anonymous classes cannot do with local variables.
    Runnable sharedVariablesHolder = new Runnable() {
      Dialog dialog;
      List<OrderWLDataBean> orderWLDataBeanList;
      OrderWLBean orderWLBean;
      OrderWLDataBean orderWLDataBean;

      @Override
      public void run() {
        ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(OrderDetailStatusWLPresent_.this.context_);
        $ProgressDialog0.init();
        $ProgressDialog0.message(OrderDetailStatusWLPresent_.this.progress_message);
        $ProgressDialog0.build(new Runnable() {
          public void run() {
            // Runs as the progress dialog's build callback, so the model load is set up inside the
            // dialog step.
            LoadModelActionHolder_ $LoadModel1 = LoadModelActionHolder_.getInstance_(OrderDetailStatusWLPresent_.this.context_);
            $LoadModel1.init(OrderDetailStatusWLPresent_.this.orderWLModel);
            // keepCallingThread keeps the done and failed callbacks on the thread that runs the
            // load action.
            $LoadModel1.keepCallingThread();
            $LoadModel1.build(new Runnable() {
              public void run() {
                dialog.cancel();
                // Same result handling as the base class: a code of 1 binds the first record if
                // the list is non-empty. Any other code binds the message in an empty record and
                // shows it as a toast.
                if ((OrderDetailStatusWLPresent_.this.orderWLModel.getCode() == 1)) {
                  orderWLBean = OrderDetailStatusWLPresent_.this.orderWLModel.getData();
                  orderWLDataBeanList = orderWLBean.getData();
                  if (((orderWLDataBeanList != null) && (!orderWLDataBeanList.isEmpty()))) {
                    orderWLDataBean = orderWLDataBeanList.get(0);
                    OrderDetailStatusWLPresent_.this.view.bindData(orderWLDataBean);
                  }
                } else {
                  orderWLDataBean = new OrderWLDataBean();
                  orderWLDataBean.setContext(OrderDetailStatusWLPresent_.this.orderWLModel.getMsg());
                  OrderDetailStatusWLPresent_.this.view.bindData(orderWLDataBean);
                  ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(OrderDetailStatusWLPresent_.this.context_);
                  $Toast3.init(OrderDetailStatusWLPresent_.this.orderWLModel.getMsg());
                  $Toast3.build(null);
                  $Toast3.execute();
                }
              }
            }, new OnFailedRunnable() {
              public void run() {
                dialog.cancel();
                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(OrderDetailStatusWLPresent_.this.context_);
                $Toast2.init(OrderDetailStatusWLPresent_.this.toast_error_message);
                $Toast2.build(null);
                $Toast2.execute();
              }
            });
            // The load action's own done and failed runnables become the background load's
            // callbacks. The handlers above therefore run only after the fetch completes or fails.
            OrderDetailStatusWLPresent_.this._load_orderWLModel(OrderDetailStatusWLPresent_.this.context_, ("deliver_no=" + OrderDetailStatusWLPresent_.this.deliverNo+"&deliver_name="+OrderDetailStatusWLPresent_.this.deliverName), "orderWL",
                    "",$LoadModel1.getDone(), $LoadModel1.getFailed());
            $LoadModel1.execute();
          }
        }, null, null);
        // The dialog is captured before execute(). The done and failed callbacks above both cancel
        // this reference.
        dialog = $ProgressDialog0.dialog();
        $ProgressDialog0.execute();
      }
    };
    sharedVariablesHolder.run();
  }

  /**
   * Calls from the base class, such as the one at the end of setStatusViewDetail, reach the
   * callback-driven version.
   */
  @Override
  public void updateOrderWLFromServer() {
    $updateOrderWLFromServer();
  }
}
