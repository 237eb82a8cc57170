/*
 * Subclass of LiveLivingFragmentActionHolder whose chained setters each return this without
 * storing anything, so calls can still be chained while no state changes; it also exposes a static
 * Started flag and a static Runnable read through Started().
 */
package com.telravik.shop.fragment.live;

import com.telravik.shop.rpc.bean.LiveJoinBean;

public class LiveLivingFragmentGate extends LiveLivingFragmentActionHolder
{
	public static boolean Started = true;
	
	public void fire() 
	{
		
	}
	
	@Override 
	public LiveLivingFragmentGate container(int container) { return this; }

	@Override 
	public LiveLivingFragmentGate replace() { return this; }

	@Override 
	public LiveLivingFragmentGate add() { return this; }

	@Override 
	public LiveLivingFragmentGate addToBackStack() { return this; }

	@Override 
	public LiveLivingFragmentGate data(LiveJoinBean data) { return this; }

	@Override 
	public LiveLivingFragmentGate liveid(String liveid) { return this; }

	protected static Runnable $Started;
	public static Runnable Started() { return $Started; }
}
