package com.telravik.shop.fragment;

/**
 * Gate for Action.$FavoritesFragment. No FavoritesFragment exists in the tree, so there is no
 * action holder to extend: the chain methods only return this and fire() does nothing.
 */
public class FavoritesFragmentGate {

  public static boolean Started = true;

  protected static Runnable $Started;
  public static Runnable Started(){
    return $Started;
  }

  public void fire(){}

  public FavoritesFragmentGate container(int container) {
    return this;
  }

  public FavoritesFragmentGate replace() {
    return this;
  }

  public FavoritesFragmentGate add() {
    return this;
  }

  public FavoritesFragmentGate addToBackStack() {
    return this;
  }
}
