// Stand-in for the charting library's ICanvasTexture2D.
package com.ixvevio.drawing.common;

public interface ICanvasTexture2D {
}
