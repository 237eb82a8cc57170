/*
 * Overrides the holder's chained setters to return itself without storing anything or calling
 * super. A static flag and a static runnable are exposed for callers to read.
 */
package com.telravik.shop.fragment.user;

public class UserRegisterFragmentGate extends UserRegisterFragmentActionHolder {
	/**
	 * Shared by all instances because it is static; it starts as true.
	 */
	public static boolean Started = true;
    
    protected static Runnable $Started;

    @Override
    public UserRegisterFragmentGate container(int container) {
        return this;
    }

    @Override
    public UserRegisterFragmentGate replace() {
        return this; 
    }

    @Override
    public UserRegisterFragmentGate add() {
        return this; 
    }

    public static Runnable Started() {
        // Returns the shared static runnable, not the per-instance callback given to build.
        return $Started;
    }

    @Override
    public UserRegisterFragmentGate addToBackStack() {
        return this; 
    }

    @Override
    public UserRegisterFragmentGate type(java.lang.String type) {
        return this; 
    }

    public void fire() {
        
    }
}
