// Stand-in for the charting library's IAssetManager2D.
package com.ixvevio.drawing.common;

public interface IAssetManager2D {
}
