package com.ixrilix.declex.api.action.annotation;

/**
 * Marks an action parameter that is assigned to the named variable of the calling code.
 */
public @interface Assignable {
    String value();
}
