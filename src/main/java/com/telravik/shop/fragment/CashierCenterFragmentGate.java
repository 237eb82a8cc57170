/*
 * Overrides every chainable setter of the holder to return itself without changing state, and adds
 * a do-nothing fire method and static Started members.
 */
package com.telravik.shop.fragment;

public class CashierCenterFragmentGate extends CashierCenterFragmentActionHolder {

  public static boolean Started = true;

  public void fire(){}

  @Override
  public CashierCenterFragmentGate container(int container) {
    return this;
  }

  @Override
  public CashierCenterFragmentGate replace() {
    return this;
  }

  @Override
  public CashierCenterFragmentGate add() {
    return this;
  }

  protected static Runnable $Started;
  public static Runnable Started(){
    return $Started;
  }

  @Override
  public CashierCenterFragmentGate addToBackStack() {
    return this;
  }
}
