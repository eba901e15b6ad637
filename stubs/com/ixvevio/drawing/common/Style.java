// Stand-in for the charting library's Style.
package com.ixvevio.drawing.common;

public abstract class Style {
    public abstract boolean isVisible();
}
