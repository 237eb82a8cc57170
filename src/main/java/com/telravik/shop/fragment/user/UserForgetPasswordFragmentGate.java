/*
 * Chained container, replace, add and addToBackStack calls each return the same gate unchanged,
 * beside a static flag and a shared Runnable.
 */
package com.telravik.shop.fragment.user;

public class UserForgetPasswordFragmentGate extends UserForgetPasswordFragmentActionHolder	{

	public UserForgetPasswordFragmentGate container(int container)	{
		return this;
	}

	public UserForgetPasswordFragmentGate replace()	{
		return this;
	}

	public UserForgetPasswordFragmentGate add()	{
		return this;
	}

	public UserForgetPasswordFragmentGate addToBackStack()	{
		return this;
	}

	public void fire() {
	}

	public static boolean Started = true;

	/**
	 * Returns whatever $Started holds; it is separate from the boolean field of the same name.
	 */
	public static Runnable Started() {
		return $Started;
	}

	protected static Runnable $Started;


}
