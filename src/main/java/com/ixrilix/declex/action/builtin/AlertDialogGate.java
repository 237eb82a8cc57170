/*
 * Gives the alert dialog action a form with a static flag, a static Runnable slot and an accessor
 * for each dialog event. Its title, message and button methods return the same instance without
 * calling super, so chained calls change no dialog.
 */
package com.ixrilix.declex.action.builtin;

import com.ixrilix.declex.api.action.annotation.FormattedExpression;

/**
 * Stub counterpart of AlertDialogActionHolder; its builder methods only return this.
 */
public class AlertDialogGate extends AlertDialogActionHolder {

	/**
	 * Each event has one static slot, shared by all instances and returned unchanged by the
	 * accessor of the same name.
	 */
	protected static java.lang.Runnable $PositiveButtonPressed, $NegativeButtonPressed,
			$NeutralButtonPressed, $Canceled, $Dismissed;

	/**
	 * These fields share names with the accessors below, which Java allows because fields and
	 * methods have separate namespaces.
	 */
	public static boolean PositiveButtonPressed = true, NegativeButtonPressed = true,
			NeutralButtonPressed = true, Canceled = true, Dismissed = true;

	public static java.lang.Runnable PositiveButtonPressed() {
		return $PositiveButtonPressed;
	}

	public static java.lang.Runnable NegativeButtonPressed() {
		return $NegativeButtonPressed;
	}

	public static java.lang.Runnable NeutralButtonPressed() {
		return $NeutralButtonPressed;
	}

	public static java.lang.Runnable Canceled() {
		return $Canceled;
	}

	public static java.lang.Runnable Dismissed() {
		return $Dismissed;
	}

    /**
     * None of these overrides calls super, so the parent's handling of the argument is skipped.
     */
    @Override
    public AlertDialogGate title(@FormattedExpression String title) {
        return this;
    }

    @Override
    public AlertDialogGate message(@FormattedExpression String message) {
        return this;
    }

    @Override
    public AlertDialogGate positiveButton(@FormattedExpression String text) {
        return this;
    }

    @Override
    public AlertDialogGate negativeButton(@FormattedExpression String text) {
        return this;
    }

    @Override
    public AlertDialogGate neutralButton(@FormattedExpression String text) {
        return this;
    }

	/**
	 * Empty body: calling fire raises no event.
	 */
	public void fire() {

	}
}
