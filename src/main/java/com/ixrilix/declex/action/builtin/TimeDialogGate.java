/*
 * Gives TimeDialogActionHolder's dialog, title and message setters a no-op form that returns this,
 * typed as TimeDialogGate. Callbacks live in static fields read through TimeSet(), Canceled() and
 * Dismissed(), next to public static booleans with the same names.
 */
package com.ixrilix.declex.action.builtin;

import android.app.Dialog;

import com.ixrilix.declex.api.action.annotation.Assignable;
import com.ixrilix.declex.api.action.annotation.FormattedExpression;

/**
 * Stub counterpart of TimeDialogActionHolder; its builder methods only return this.
 */
public class TimeDialogGate extends TimeDialogActionHolder {

	/**
	 * $TimeSet uses the holder's nested TimeSetRunnable type rather than Runnable; like the other
	 * two fields, it is shared by all instances and null until assigned.
	 */
	protected static com.ixrilix.declex.action.builtin.TimeDialogActionHolder.TimeSetRunnable $TimeSet;
	protected static java.lang.Runnable $Canceled;
	protected static java.lang.Runnable $Dismissed;
	
	public static boolean TimeSet = true, Canceled = true, Dismissed = true;
	
	
	public static com.ixrilix.declex.action.builtin.TimeDialogActionHolder.TimeSetRunnable TimeSet() {
		return $TimeSet;
	}
	
	
	
	public static java.lang.Runnable Canceled() {
		return $Canceled;
	}
	
	
	
	public static java.lang.Runnable Dismissed() {
		return $Dismissed;
	}
	
	
	
    @Override
    public TimeDialogGate dialog(@Assignable("dialog") Dialog dialog) {
        return this;
    }
	
	
    @Override
    public TimeDialogGate title(@FormattedExpression String title) {
        return this;
    }
	
	
    @Override
    public TimeDialogGate message(@FormattedExpression String message) {
        return this;
    }
	
	
	public void fire() {
		
	}
}
