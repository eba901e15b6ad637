// Stand-in for the charting library's IPen2D.
package com.ixvevio.drawing.common;

public interface IPen2D {
}
