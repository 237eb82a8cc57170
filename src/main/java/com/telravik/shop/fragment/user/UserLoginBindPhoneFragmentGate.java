/*
 * Holder subclass whose container, replace, add and addToBackStack return itself without changing
 * any setting, so the inherited defaults stay. The static Started flag and $Started callback are
 * shared by every instance, and Started() returns that callback.
 */
package com.telravik.shop.fragment.user;

public class UserLoginBindPhoneFragmentGate extends UserLoginBindPhoneFragmentActionHolder{
    public static boolean Started = true;
    protected static Runnable $Started;

    public void fire() {
    }

	@Override
	public UserLoginBindPhoneFragmentGate container(int container) {
		return this;
	}

    @Override
    public UserLoginBindPhoneFragmentGate replace() {
    	return this;
	}
    
    @Override
    public UserLoginBindPhoneFragmentGate add() {
    	return this;
	}
    
	public static Runnable Started() {
        return $Started;
    }

	@Override
	public UserLoginBindPhoneFragmentGate addToBackStack() {
		return this;
	}
}
