/*
 * Offers ProgressDialogActionHolder's dialog, title and message setters as no-ops that return
 * this, typed as ProgressDialogGate, so chains keep the gate type. Three static callbacks, Shown,
 * Canceled and Dismissed, are read through accessors of the same names.
 */
package com.ixrilix.declex.action.builtin;

import android.app.Dialog;

import com.ixrilix.declex.api.action.annotation.Assignable;
import com.ixrilix.declex.api.action.annotation.FormattedExpression;

/**
 * Stub counterpart of ProgressDialogActionHolder; its builder methods only return this.
 */
public class ProgressDialogGate extends ProgressDialogActionHolder {

	/**
	 * Every instance shares these static fields, and they default to null, which is what the
	 * accessors return until they are assigned.
	 */
	protected static java.lang.Runnable $Shown;
	
	protected static java.lang.Runnable $Canceled;
	
	protected static java.lang.Runnable $Dismissed;
	
	public static boolean Shown = true, Canceled = true, Dismissed = true;
	
	
	public static java.lang.Runnable Shown() {
		return $Shown;
	}
	
	
	
	public static java.lang.Runnable Canceled() {
		return $Canceled;
	}
	
	
	
	public static java.lang.Runnable Dismissed() {
		return $Dismissed;
	}
	
	
	
    @Override
    public ProgressDialogGate dialog(@Assignable("dialog")  Dialog dialog) {
        return this;
    }
	
	
    @Override
    public ProgressDialogGate title(@FormattedExpression String title) {
        return this;
    }
	
	
    @Override
    public ProgressDialogGate message(@FormattedExpression String message) {
        return this;
    }
	
	
	public void fire() {
		
	}
}
