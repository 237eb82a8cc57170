/*
 * Presents LoadModelActionHolder's builder calls as chainable no-ops: each override ignores its
 * argument and returns the same instance typed as LoadModelGate. Static fields expose the Done and
 * Failed callbacks through accessor methods of the same names.
 */
package com.ixrilix.declex.action.builtin;

import com.ixrilix.declex.api.action.annotation.FormattedExpression;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

/**
 * Stub counterpart of LoadModelActionHolder; its builder methods only return this.
 */
public class LoadModelGate extends LoadModelActionHolder {

	/**
	 * Done() and Failed() return these fields as they stand. Static reference fields are null
	 * until some code assigns them, and every LoadModelGate shares them.
	 */
	protected static com.ixrilix.declex.api.action.runnable.OnFailedRunnable $Failed;
	protected static java.lang.Runnable $Done;
	
	public static boolean Failed = true, Done = true;
	
	
    @Override
    public LoadModelGate noPopulate() {
        return this;
    }
	
	public static java.lang.Runnable Done() {
		return $Done;
	}
	
	
	
	public static com.ixrilix.declex.api.action.runnable.OnFailedRunnable Failed() {
		return $Failed;
	}
	
	
	
    @Override
    public LoadModelGate query(@FormattedExpression String query) {
        return this;
    }
	
	
    @Override
    public LoadModelGate orderBy(@FormattedExpression String orderBy) {
        return this;
    }
	
	
    @Override
    public LoadModelGate fields(@FormattedExpression String fields) {
        return this;
    }
	
	
    @Override
    public LoadModelGate keepCallingThread() {
        return this;
    }
	
	
	public void fire() {
		
	}
}
