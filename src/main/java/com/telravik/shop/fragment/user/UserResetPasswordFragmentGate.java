/*
 * Subclass whose chaining overrides return this without touching the inherited container, method
 * or back-stack state, and whose fire does nothing. Started() hands back the shared static
 * startedRunnable.
 */
package com.telravik.shop.fragment.user;

public class UserResetPasswordFragmentGate extends UserResetPasswordFragmentActionHolder {

    protected static Runnable startedRunnable;
    public static boolean Started = true;

	public UserResetPasswordFragmentGate container(int container) {
		return this;
	}
    
	public UserResetPasswordFragmentGate replace() {
		return this;
	}
    
	public void fire() {
    }
    
	public UserResetPasswordFragmentGate add() {
		return this;
	}
    
	public static Runnable Started() {
        return startedRunnable;
    }

    

	public UserResetPasswordFragmentGate addToBackStack() {
		return this;
	}
 

}
