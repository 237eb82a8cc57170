/*
 * Static gate around the AboutUs action holder. Two boolean flags start true, and Done() and
 * OnResult() return stored callbacks that start null. Both withResult variants return this without
 * using the request code.
 */
package com.telravik.shop.activity.setup;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

public class AboutUsActivityGate extends AboutUsActivityActionHolder {

	
	public static boolean Done = true;
	public static boolean OnResult = true;
	
	protected static Runnable $Done;
	protected static OnActivityResultRunnable $OnResult;
	
	public static Runnable Done() {
		return $Done;
	}
	
	public static OnActivityResultRunnable OnResult() {
		return $OnResult;
	}
	
	public void fire() {
	
		
	}

	@Override
	public AboutUsActivityGate withResult(int requestCode) {
		
		return this;
	}
	@Override
	public AboutUsActivityGate withResult() {
		
		return this;
	}
}
