// Stand-in for the platform interface com.android.internal.util.Predicate, which Android dropped
// after API 25 (it is not in android-all 15); the served Fresco 1.3.0 (fbcore, imagepipeline) still
// implements and calls it, so Fresco.initialize fails without it.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
