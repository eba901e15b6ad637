// Stand-in for the charting library's Predicate.
package com.ixvevio.core.common;

public interface Predicate<T> {
    boolean select(T item);
}
