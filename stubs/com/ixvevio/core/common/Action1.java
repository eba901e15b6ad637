// Stand-in for the charting library's Action1.
package com.ixvevio.core.common;

public interface Action1<T> {
    void execute(T arg);
}
