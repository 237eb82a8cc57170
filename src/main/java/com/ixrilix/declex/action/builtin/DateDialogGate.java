/*
 * Mirrors DateDialogActionHolder with static flags and accessors for the DateSet, Canceled and
 * Dismissed events. It overrides dialog, title and message to return this without calling super,
 * so no dialog is read or changed.
 */
package com.ixrilix.declex.action.builtin;

import android.app.Dialog;

import com.ixrilix.declex.api.action.annotation.Assignable;
import com.ixrilix.declex.api.action.annotation.FormattedExpression;

/**
 * Stub counterpart of DateDialogActionHolder; its builder methods only return this.
 */
public class DateDialogGate extends DateDialogActionHolder {

	/**
	 * Typed as the holder's DateSetRunnable, so DateSet() returns the same type that build takes.
	 */
	protected static com.ixrilix.declex.action.builtin.DateDialogActionHolder.DateSetRunnable $DateSet;
	protected static java.lang.Runnable $Canceled;
	protected static java.lang.Runnable $Dismissed;

	public static boolean DateSet = true, Canceled = true, Dismissed = true;

	public static com.ixrilix.declex.action.builtin.DateDialogActionHolder.DateSetRunnable DateSet() {
		return $DateSet;
	}

	public static java.lang.Runnable Canceled() {
		return $Canceled;
	}

	public static java.lang.Runnable Dismissed() {
		return $Dismissed;
	}

    @Override
    public DateDialogGate dialog(@Assignable("dialog") Dialog dialog) {
        return this;
    }

    @Override
    public DateDialogGate title(@FormattedExpression String title) {
        return this;
    }

    @Override
    public DateDialogGate message(@FormattedExpression String message) {
        return this;
    }

	/**
	 * Empty body: fire shows no dialog.
	 */
	public void fire() {

	}
}
