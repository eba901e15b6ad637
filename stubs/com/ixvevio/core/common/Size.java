// Stand-in for the charting library's Size.
package com.ixvevio.core.common;

public final class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
