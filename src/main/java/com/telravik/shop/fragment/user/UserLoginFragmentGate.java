/*
 * Gate variant whose container, replace, add and addToBackStack overrides return this without
 * recording anything, and whose fire does nothing; Started starts as true.
 */
package com.telravik.shop.fragment.user;

/**
* Pause Gate Builder of UserLoginFragment
*/ 
public class UserLoginFragmentGate extends UserLoginFragmentActionHolder{
	public static boolean Started=true;
	public void fire(){}
	@Override
	public UserLoginFragmentGate container(int container){return this;}
	@Override
	public UserLoginFragmentGate replace(){return this;}
	@Override
	public UserLoginFragmentGate add(){return this;}
	protected static Runnable $Started;
	public static Runnable Started(){return $Started;}
	@Override
	public UserLoginFragmentGate addToBackStack(){return this;}
}
