/*
 * Provides the bean form of BaseRequestHandler. It binds the root context into the handler, moves
 * page replies onto the UI thread and shows the error toast through DecleX action holders.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.telravik.shop.R;

import org.androidannotations.api.UiThreadExecutor;

public final class BaseRequestHandler_ extends BaseRequestHandler {
  private Context context_;

  private BaseRequestHandler_(Context context) {
    context_ = context;
    init_();
  }

  /**
   * Each call builds a new instance; none is cached or shared.
   */
  public static BaseRequestHandler_ getInstance_(Context context) {
    return new BaseRequestHandler_(context);
  }

  /**
   * Copies the bound context into the parent's context field, which the handler code uses.
   */
  private void init_() {
    context = context_;
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  @Override
  public void handlerCallBack(final String responseData) {
    // A zero delay posts the reply to the main thread as soon as possible, because OkHttp delivers
    // the response on a worker thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        BaseRequestHandler_.super.handlerCallBack(responseData);
      }
    }, 0L);
  }

  public void $toastError() {
    UIThreadActionHolder_ uiThreadHolder = UIThreadActionHolder_.getInstance_(context_);
    uiThreadHolder.init();
    // The toast holder is created inside the UI-thread runnable, so it is built and shown on the
    // main thread.
    uiThreadHolder.build(new Runnable() {
      @Override
      public void run() {
        ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(context_);
        toastHolder.init(R.string.toast_error_message);
        toastHolder.build(null);
        toastHolder.execute();
      }
    });
    uiThreadHolder.execute();
  }

  @Override
  public void toastError() {
    $toastError();
  }

  private void ensureImports() {
  }
}
