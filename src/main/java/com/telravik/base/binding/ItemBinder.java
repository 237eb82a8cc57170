/*
 * Callback that fills a target from a single item of type T.
 */
package com.telravik.base.binding;

public interface ItemBinder<T> {
    void bind(T item);
}
