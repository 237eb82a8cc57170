/*
 * Fetches the cart count for a cart presenter in the background and shows it in the toolbar title.
 * updateCartNumsFromServer builds a load action and passes that action's done and failed runnables
 * into loadCartNumsModel, so the background fetch drives those callbacks. Each callback then hands
 * its toolbar work to a UI-thread action. The cartNumsModel field is shared state: init_ clears
 * it, the background task assigns it, and the UI callback reads it. The query is built from
 * GlobalConfig.user, so a user must be set before either load path runs.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.rpc.CartNumsModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.simple.eventbus.EventBus;

public final class HybridCartPresent_ extends HybridCartPresent {
  private Context context;

  /**
   * The constructor is private, so getInstance_ is the only way to create an instance, and it
   * binds the Context right away.
   */
  private HybridCartPresent_(Context context) {
    this.context = context;
    init_();
  }

  /**
   * Each call returns a new instance; nothing is cached between calls.
   */
  public static HybridCartPresent_ getInstance_(Context context) {
    return new HybridCartPresent_(context);
  }

  /**
   * Clearing the model means the next getCartNumsModel call starts a fresh load.
   */
  private void init_() {
    cartNumsModel = null;

  }

  /**
   * Replaces the Context used by later loads and UI actions and drops the held model, so a model
   * loaded under the old Context is not reused.
   */
  public void rebind(Context context) {
    this.context = context;
    init_();
  }

  /**
   * Starts a background load only when no model is held. The task assigns the field later, so this
   * call returns whatever is held at return time, which is null right after init_.
   */
  public CartNumsModel_ getCartNumsModel() {
    if (cartNumsModel == null) {
      loadCartNumsModel(context, "uid="+ GlobalConfig.user.getUid()+"&ticket="+GlobalConfig.user.getTicket(), "cartnums", "", null, null);
    }
    return cartNumsModel;
  }

  /**
   * Runs the fetch on BackgroundExecutor. onDone runs on that background thread only after the
   * model is both fetched and initialised, and any Throwable from either step goes to the failure
   * callback.
   */
  void loadCartNumsModel(final Context context,
      final java.lang.String query, final java.lang.String orderBy,
      final java.lang.String fields, final Runnable onDone,
      OnFailedRunnable failedCallback) {
    final OnFailedRunnable onFailed;
    // A null callback is replaced with a no-op, so a failed load is silently dropped.
    if (failedCallback != null) {
      onFailed = failedCallback;
    } else {
      onFailed = new OnFailedRunnable() {
        @Override
        public void run() {
          // DO NOTHING
        }
      };
    }
    // The task has no id, no delay and an empty serial key, so tasks from repeated calls are not
    // queued behind one another.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          // The query carries the uid and ticket, and the same query, order and fields are passed
          // on to modelInit_.
          cartNumsModel = CartNumsModel_.getModel_(context, query, orderBy,  fields, Arrays.<Class<? extends Annotation>>asList(Annotation.class, Model.class, ServerModel.class));
          cartNumsModel.modelInit_(query, orderBy, fields);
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

  /**
   * Wires a load action around the current model and feeds its done and failed runnables into
   * loadCartNumsModel. It then executes the action. Both outcomes end by setting the toolbar title
   * on the UI thread.
   */
  public void $updateCartNumsFromServer() {
    LoadModelActionHolder_ loadModel = LoadModelActionHolder_.getInstance_(context);
    loadModel.init(cartNumsModel);
    loadModel.keepCallingThread();
    loadModel.build(new Runnable() {
                      @Override
                      public void run() {
                        UIThreadActionHolder_ uiThread = UIThreadActionHolder_.getInstance_(context);
                        uiThread.init();
                        uiThread.build(new Runnable() {
                          @Override
                          public void run() {
                        // The result is posted on this tag before the code check, so subscribers
                        // receive it whatever the code is.
                        EventBus.getDefault().post("tag_update_car_num_result", cartNumsModel);
                      // Code 1 counts as success. The count is appended only when it is not "0"
                      // and a user is set; for example, a count of "3" turns the title "Cart" into
                      // "Cart(3)". Any other code shows the plain title.
                      if (cartNumsModel.getCode() == 1) {
                        if (!TextUtils.equals(cartNumsModel.getCart_nums(), "0") && GlobalConfig.user != null) {
                          title += "(" + cartNumsModel.getCart_nums() + ")";
                        }
                        toolbar.setTitle(title);
                      } else {
                        toolbar.setTitle(title);
                      }
                          }
                        });
                        uiThread.execute();
                      }
                    }, new OnFailedRunnable() {
                      @Override
                      public void run() {
                        // On failure the title is shown without any count.
                        Log.w("HybridCartPresent", "Failed to load cart numbers");
                        UIThreadActionHolder_ uiThread = UIThreadActionHolder_.getInstance_(context);
                        uiThread.init();
                        uiThread.build(new Runnable() {
                          @Override
                          public void run() {
                            toolbar.setTitle(title);
                          }
                        });
                        uiThread.execute();
                      }
                    });
    // The action's own done and failed runnables become onDone and failedCallback, so the
    // callbacks built above fire from the background fetch.
    loadCartNumsModel(context, "uid="+ GlobalConfig.user.getUid()+"&ticket="+GlobalConfig.user.getTicket(), "cartnums", "", loadModel.getDone(), loadModel.getFailed());
    loadModel.execute();
  }

  /**
   * Public entry point; it only delegates to the method above.
   */
  @Override
  public void updateCartNumsFromServer() {
    $updateCartNumsFromServer();
  }

  private void ensureImports() {
  }
}
