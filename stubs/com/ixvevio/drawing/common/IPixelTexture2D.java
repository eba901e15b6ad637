// Stand-in for the charting library's IPixelTexture2D.
package com.ixvevio.drawing.common;

public interface IPixelTexture2D {
}
