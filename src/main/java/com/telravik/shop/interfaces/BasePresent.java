/*
 * Presenter contract: bind a view of type T, unbind, and read a Bundle.
 */
package com.telravik.shop.interfaces;

import android.os.Bundle;

/**
 * presenter
 */

public interface BasePresent<T> {
    void bindHybridView(T t);

    void unBind();

    void initBundle(Bundle bundle);
}
