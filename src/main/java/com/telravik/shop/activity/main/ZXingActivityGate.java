/*
 * Exposes the done and result callbacks as static fields with static accessors. Both withResult
 * overloads return this same gate and ignore the request code, so chained calls stay on it.
 */
package com.telravik.shop.activity.main;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

public class ZXingActivityGate extends ZXingActivityActionHolder {

  protected static Runnable $Done;
  protected static OnActivityResultRunnable $OnResult;

  public static boolean Done = true;
  public static boolean OnResult = true;

  public static Runnable Done() {
    return $Done;
  }

  public static OnActivityResultRunnable OnResult() {
    return $OnResult;
  }

  @Override
  public ZXingActivityGate withResult(int requestCode) {
    return this;
  }

  @Override
  public ZXingActivityGate withResult() {
    return this;
  }
  public void fire() {
  }
}
