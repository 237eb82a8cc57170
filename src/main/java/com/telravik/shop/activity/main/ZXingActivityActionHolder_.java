/*
 * Wraps ZXingActivityActionHolder in a final subclass that stores an Android Context and can only
 * be created through its static factory. Every override simply calls the superclass, so builder
 * setup, the build callbacks, the request code and execution all keep the superclass behavior.
 */
package com.telravik.shop.activity.main;

import android.content.Context;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

public final class ZXingActivityActionHolder_ extends ZXingActivityActionHolder {

  private Context context_;

  private ZXingActivityActionHolder_(Context context) {
    context_ = context;
    init_();
  }

  /**
   * Each call builds a fresh holder for the given context. Nothing is cached or shared between
   * calls.
   */
  public static ZXingActivityActionHolder_ getInstance_(Context context) {
    return new ZXingActivityActionHolder_(context);
  }

  @SuppressWarnings("unchecked")
  private void init_() {
  }

  /**
   * Replaces the stored context and reruns the empty init_ hook, so an existing holder can be
   * reused with a new context.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  @Override
  public ZXingActivity_.IntentBuilder_ setBuilder(Context context) {
    return super.setBuilder(context);
  }

  @Override
  public ZXingActivity_.IntentBuilder_ setBuilder(android.app.Fragment fragment) {
    return super.setBuilder(fragment);
  }

  @Override
  public ZXingActivity_.IntentBuilder_ setBuilder(android.support.v4.app.Fragment supportFragment) {
    return super.setBuilder(supportFragment);
  }

  @Override
  public void init() {
    super.init();
  }

  @Override
  public void build(Runnable Done, OnActivityResultRunnable OnResult) {
    super.build(Done, OnResult);
  }

  @Override
  public void execute() {
    super.execute();
  }

  @Override
  public OnActivityResultRunnable getOnResult() {
    return super.getOnResult();
  }

  @Override
  public int getRequestCode() {
    return super.getRequestCode();
  }

  @Override
  public void build(Runnable Done) {
    super.build(Done);
  }

  @Override
  public Runnable getDone() {
    return super.getDone();
  }

}
