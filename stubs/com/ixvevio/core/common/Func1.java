// Stand-in for the charting library's Func1.
package com.ixvevio.core.common;

public interface Func1<T, TResult> {
    TResult func(T arg);
}
