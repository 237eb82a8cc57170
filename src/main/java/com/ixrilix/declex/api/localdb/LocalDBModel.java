package com.ixrilix.declex.api.localdb;

/**
 * Marks a model kept in the local database (ActiveAndroid), or a field loaded from it.
 */
public @interface LocalDBModel {
}
