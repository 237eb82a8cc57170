package com.ixrilix.declex.api.action.annotation;

/**
 * Marks an action parameter whose `{expressions}` the processor formats.
 */
public @interface FormattedExpression {
}
