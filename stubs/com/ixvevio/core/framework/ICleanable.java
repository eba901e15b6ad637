// Stand-in for the charting library's ICleanable.
package com.ixvevio.core.framework;

public interface ICleanable {
    void clear();
}
