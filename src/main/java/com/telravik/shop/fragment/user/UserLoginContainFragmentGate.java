/*
 * Holder subclass whose setter-style overrides return itself and change nothing, so the inherited
 * container, replace and back-stack defaults apply. Started and $Started are static and shared;
 * Started() hands back the callback.
 */
package com.telravik.shop.fragment.user;

public class UserLoginContainFragmentGate extends UserLoginContainFragmentActionHolder{
    public static boolean Started = true;
    protected static Runnable $Started;

    public void fire() {
    }

	@Override
	public UserLoginContainFragmentGate container(int container) {
		return this;
	}

    @Override
    public UserLoginContainFragmentGate replace() {
    	return this;
	}
    
    @Override
    public UserLoginContainFragmentGate add() {
    	return this;
	}
    
	public static Runnable Started() {
        return $Started;
    }

	@Override
	public UserLoginContainFragmentGate addToBackStack() {
		return this;
	}
}
