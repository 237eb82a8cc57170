/*
 * Overrides every builder step inherited from LiveEndFragmentActionHolder to return this without
 * storing its argument, so chained calls like container, replace and liveid have no effect and
 * fire does nothing; Started and startedRunnable are static members exposed through the Started()
 * accessor.
 */
package com.telravik.shop.fragment.live;

public class LiveEndFragmentGate extends LiveEndFragmentActionHolder {
	public static boolean Started = true;
	
	
	public static Runnable Started() {
		return startedRunnable;
	}
	
	protected static Runnable startedRunnable;
	
	@Override
	public LiveEndFragmentGate container(final int container) {
		return this;
	}
	
	@Override
	public LiveEndFragmentGate replace() {
		return this;
	}
	
	@Override
	public LiveEndFragmentGate add() {
		return this;
	}
	
	@Override
	public LiveEndFragmentGate addToBackStack(){
		return this;
	}
	
	@Override
	public LiveEndFragmentGate liveid(final String liveid) {
		return this;
	}
	
	public void fire(){

	}
	
}
