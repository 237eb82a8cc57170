/*
 * Exposes the holder's chainable methods typed as ProfessorListFragmentGate, each returning the
 * gate without touching the builder, container or transaction. It also adds a static Started flag
 * and a static Runnable that is read through Started(), and fire has no effect.
 */
package com.telravik.shop.fragment;

/**
 * Gate class to call ProfessorListFragment annotations
 */
public class ProfessorListFragmentGate extends ProfessorListFragmentActionHolder{
	public static boolean Started = true;
	
	protected static Runnable $Started;

	/**
	 * Returns whatever $Started holds, which is null until something assigns it.
	 */
	public static Runnable Started() {
		return $Started;
	}

	public void fire() {
		// Does nothing, this is a Gate
	}

	@Override
	public ProfessorListFragmentGate container(int container) {
		return this;
	}

	@Override
	public ProfessorListFragmentGate replace() {
		return this;
	}
	@Override
	public ProfessorListFragmentGate add() {
		return this;
	}

	@Override
	public ProfessorListFragmentGate addToBackStack() {
		return this;
	}
	@Override
	public ProfessorListFragmentGate title(String title) {
		return this;
	}
	@Override
	public ProfessorListFragmentGate keyword(String keyword) {
		return this;
	}
	@Override
	public ProfessorListFragmentGate type(String type) {
		return this;
	}
	@Override
	public ProfessorListFragmentGate gridRow(int gridRow) {
		return this;
	}
	
}
