/*
 * Holder subclass whose pushModel and withResult overrides return this without touching any
 * builder, and whose fire does nothing. The static Done and OnResult flags start as true, and the
 * Done() and OnResult() accessors return the static $Done and $OnResult fields.
 */
package com.telravik.shop.activity;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;
import com.telravik.shop.push.model.PushModel;

public class PopupPushActivityGate extends PopupPushActivityActionHolder {
	public static boolean Done = true;
	public static boolean OnResult = true;

	protected static Runnable $Done;
	public static Runnable Done() {
		return $Done;
	}

	protected static OnActivityResultRunnable $OnResult;
	public static OnActivityResultRunnable OnResult() {
		return $OnResult;
	}
	public void fire() {
	}
	@Override
	public PopupPushActivityGate pushModel(PushModel pushModel) {
		return this;
	}
	@Override
	public PopupPushActivityGate withResult(int requestCode) {
		return this;
	}

	@Override
	public PopupPushActivityGate withResult() {
		return this;
	}
}
