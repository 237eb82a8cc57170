/*
 * Holder whose overridden chaining setters return this without touching the builder, container or
 * transaction, and whose fire does nothing. The static Started flag starts true, and Started()
 * returns the static $Started runnable, which stays null until something assigns it.
 */
package com.telravik.shop.fragment.address;

public class AddressQueryFragmentGate extends AddressQueryFragmentActionHolder {
	public static boolean Started = true;

	@Override
	public AddressQueryFragmentGate container(final int container) {
		return this;
	}
		
	@Override
	public AddressQueryFragmentGate replace() {
		return this;
	}

	@Override
	public AddressQueryFragmentGate add() {
		return this;
	}
	
	protected static Runnable $Started;
	
	public static Runnable Started() {
		return $Started;
	}
	
	public void fire() {
	}

	@Override
	public AddressQueryFragmentGate addToBackStack() {
		return this;
	}
		
	

	@Override
	public AddressQueryFragmentGate type(final java.lang.String type){
		return this;
	}
		
	

	@Override
	public AddressQueryFragmentGate adr_id(final java.lang.String adr_id){
		return this;
	}
}
