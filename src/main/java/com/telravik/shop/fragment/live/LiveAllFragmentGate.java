/*
 * Holder variant whose chaining methods return itself without changing any state and whose fire
 * does nothing; Started() returns the static $Started field.
 */
package com.telravik.shop.fragment.live;

public class LiveAllFragmentGate extends LiveAllFragmentActionHolder {

  public static boolean Started = true;
  protected static Runnable $Started;

  @Override
  public LiveAllFragmentGate container(int containerId) {
    return this;
  }

  @Override
  public LiveAllFragmentGate replace() {
    return this;
  }

  @Override
  public LiveAllFragmentGate add() {
    return this;
  }

  public void fire() {
  }

  public static Runnable Started() {
    return $Started;
  }

  @Override
  public LiveAllFragmentGate addToBackStack() {
    return this;
  }
}
