// Stand-in for the charting library's IBrush2D.
package com.ixvevio.drawing.common;

public interface IBrush2D {
}
