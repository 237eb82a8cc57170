package com.ixrilix.declex.api.action.annotation;

/**
 * Marks an action parameter that names the field the action works on.
 */
public @interface Field {
}
