// Stand-in for the charting library's IFont.
package com.ixvevio.drawing.common;

public interface IFont {
}
