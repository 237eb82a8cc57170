package com.ixrilix.declex.api.action.annotation;

/**
 * The processor ends the action chain at this method when the given method is called on its
 * result.
 */
public @interface StopOn {
    String value();
}
