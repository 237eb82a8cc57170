/*
 * Overrides every chaining method of the action holder to return itself without calling super.
 * Calls made through this type therefore change neither the builder, the container, the
 * transaction mode nor the back stack, and fire does nothing. Besides this, it carries a static
 * Started flag set to true and a static runnable that Started() returns.
 */
package com.telravik.shop.fragment;

public class WriteCommentFragmentGate extends WriteCommentFragmentActionHolder {

	public WriteCommentFragmentGate container(int container) {
		return this;
	}

	public WriteCommentFragmentGate replace() {
		return this;
	}
	
	public WriteCommentFragmentGate add() {
		return this;
	}
	
	public static boolean Started = true;
	
	protected static Runnable $Started;
	
	/**
	 * Returns the static $Started field, which no code in this class assigns.
	 */
	public static Runnable Started() {
		return $Started;
	}
	
	public void fire() {
	}

	public WriteCommentFragmentGate addToBackStack() {
		return this;
	}
	
	public WriteCommentFragmentGate title(java.lang.String title) {
		return this;
	}

	public WriteCommentFragmentGate img_url(java.lang.String img_url) {
		return this;
	}

	public WriteCommentFragmentGate name(java.lang.String name) {
		return this;
	}

	public WriteCommentFragmentGate order_sn(java.lang.String order_sn) {
		return this;
	}

	public WriteCommentFragmentGate replycomment_id(java.lang.String replycomment_id) {
		return this;
	}

	public WriteCommentFragmentGate comment_id(java.lang.String comment_id) {
		return this;
	}

	public WriteCommentFragmentGate pos(java.lang.String pos) {
		return this;
	}

	public WriteCommentFragmentGate activityType(java.lang.String activityType) {
		return this;
	}

	public WriteCommentFragmentGate g_id(java.lang.String g_id) {
		return this;
	}

}
