/*
 * Turns PutModelActionHolder's builder methods into calls that ignore their input and return this
 * as a PutModelGate, so a chain keeps the gate type. Done() and Failed() hand back the static
 * $Done and $Failed fields.
 */
package com.ixrilix.declex.action.builtin;

import com.ixrilix.declex.api.action.annotation.FormattedExpression;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

/**
 * Stub counterpart of PutModelActionHolder; its builder methods only return this.
 */
public class PutModelGate extends PutModelActionHolder {

	/**
	 * These fields are static, so all instances share them, and they stay null until set.
	 */
	protected static com.ixrilix.declex.api.action.runnable.OnFailedRunnable $Failed;
	protected static java.lang.Runnable $Done;
	
	public static boolean Failed = true, Done = true;
	
	
    @Override
    public PutModelGate noRecollect() {
        return this;
    }
	
	public static java.lang.Runnable Done() {
		return $Done;
	}
	
	
	
	public static com.ixrilix.declex.api.action.runnable.OnFailedRunnable Failed() {
		return $Failed;
	}
	
	
	
    /**
     * The argument is never read, so a null or malformed query string is accepted silently.
     */
    @Override
    public PutModelGate query(@FormattedExpression String query) {
        return this;
    }
	
	
    @Override
    public PutModelGate orderBy(@FormattedExpression String orderBy) {
        return this;
    }
	
	
    @Override
    public PutModelGate fields(@FormattedExpression String fields) {
        return this;
    }
	
	
    @Override
    public PutModelGate keepCallingThread() {
        return this;
    }
	
	
	public void fire() {
		
	}
}
