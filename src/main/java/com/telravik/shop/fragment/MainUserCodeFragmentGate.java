/*
 * Action holder whose chain overrides only return this, so container, replace/add and back-stack
 * choices are not recorded, and whose fire does nothing. Started and $Started are static and
 * shared by all instances.
 */
package com.telravik.shop.fragment;

public class MainUserCodeFragmentGate extends MainUserCodeFragmentActionHolder {

  public static boolean Started = true;

  public void fire(){}

  @Override
  public MainUserCodeFragmentGate container(int container) {
    return this;
  }

  @Override
  public MainUserCodeFragmentGate replace() {
    return this;
  }

  @Override
  public MainUserCodeFragmentGate add() {
    return this;
  }

  protected static Runnable $Started;
  public static Runnable Started(){
    return $Started;
  }

  @Override
  public MainUserCodeFragmentGate addToBackStack() {
    return this;
  }
}
