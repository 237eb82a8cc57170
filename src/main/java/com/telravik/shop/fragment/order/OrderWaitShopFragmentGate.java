/*
 * Offers the holder's chainable methods as versions that return this without storing anything,
 * plus a static Started flag, a static Runnable with its getter, and an empty fire method.
 */
package com.telravik.shop.fragment.order;

public class OrderWaitShopFragmentGate extends OrderWaitShopFragmentActionHolder {

        
        public OrderWaitShopFragmentGate container(int container) {
                return this;
        }

        public OrderWaitShopFragmentGate replace() { return this; }
        
        public OrderWaitShopFragmentGate add() { return this; }

public static boolean Started = true;
protected static Runnable $Started;


public static Runnable Started() { return $Started; }

public OrderWaitShopFragmentGate addToBackStack() { return this; }

public void fire() { }
}
