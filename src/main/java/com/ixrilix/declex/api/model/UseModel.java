package com.ixrilix.declex.api.model;

/**
 * Marks a class whose generated `_` is a model (getModel_, putModel_ ...).
 */
public @interface UseModel {
}
