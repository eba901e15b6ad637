// Stand-in for the charting library's ITexture2D.
package com.ixvevio.drawing.common;

public interface ITexture2D {
}
