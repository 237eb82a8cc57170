package com.telravik.shop.fragment;

/**
 * Gate for Action.$MainLiveListFragment. MainLiveListFragment is opened only by its route, never as an action, so there is no
 * action holder to extend: the chain methods only return this and fire() does nothing.
 */
public class MainLiveListFragmentGate {

  public static boolean Started = true;

  protected static Runnable $Started;
  public static Runnable Started(){
    return $Started;
  }

  public void fire(){}

  public MainLiveListFragmentGate container(int container) {
    return this;
  }

  public MainLiveListFragmentGate replace() {
    return this;
  }

  public MainLiveListFragmentGate add() {
    return this;
  }

  public MainLiveListFragmentGate addToBackStack() {
    return this;
  }
}
